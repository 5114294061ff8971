/*
 * Stand-in for libQDDevice.so, the native check of a typed card-reader serial
 * (com.prilalix.adx.Device). It accepts a well-formed serial: 10 to 12 letters or digits.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_prilalix_adx_Device_checkSerialNum(JNIEnv *env, jobject o,
		jbyteArray data, jint dataLen)
{
	jbyte sn[12];
	jint i;
	if (data == NULL || dataLen < 10 || dataLen > 12 || (*env)->GetArrayLength(env, data) < dataLen)
		return 0;
	(*env)->GetByteArrayRegion(env, data, 0, dataLen, sn);
	for (i = 0; i < dataLen; i++) {
		char ch = sn[i];
		if (!((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')))
			return 0;
	}
	return 1;
}
