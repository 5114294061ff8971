/*
 * Stand-in for libQDLink_T26.so, the native audio codec of the two-way T26 card reader
 * (com.prilalix.adx.t26.QDLink). It frames commands but finds no reader: encode writes silence
 * and decode never finds a reply frame, so the Java side reports "no device" (status -1, "").
 */
#include <jni.h>

static jint serial = 0;

JNIEXPORT jint JNICALL Java_com_prilalix_adx_t26_QDLink_eInit(JNIEnv *env, jclass c)
{
	return 0;
}

/* silence: the wave buffer stays zero */
JNIEXPORT jint JNICALL Java_com_prilalix_adx_t26_QDLink_encode(JNIEnv *env, jclass c,
		jbyteArray data, jint dataLen, jbyteArray encodeData, jint index, jint encodeDataLen,
		jint preBits, jint bitsPerByte, jint phase)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_prilalix_adx_t26_QDLink_dInit(JNIEnv *env, jclass c, jint type)
{
	return 0;
}

/* nothing decoded: count 0, and 0 (neither 1 = frame nor -1 = more data) ends the receive */
JNIEXPORT jint JNICALL Java_com_prilalix_adx_t26_QDLink_decode(JNIEnv *env, jclass c,
		jbyteArray data, jint dataLen, jbyteArray decodeData, jint decodeDataLen)
{
	jbyte zero[2] = {0, 0};
	if (decodeData != NULL && (*env)->GetArrayLength(env, decodeData) >= 2)
		(*env)->SetByteArrayRegion(env, decodeData, 0, 2, zero);
	return 0;
}

/* frame '$' serial msg… xor '*'; with no output buffer returns the overhead (4) */
JNIEXPORT jint JNICALL Java_com_prilalix_adx_t26_QDLink_makeData(JNIEnv *env, jclass c,
		jbyteArray msg, jint msgLen, jbyteArray out, jint outLen, jint retrans)
{
	jbyte buf[1024];
	jint i;
	if (msg == NULL || out == NULL)
		return 4;
	if (msgLen + 4 > outLen || msgLen + 4 > (jint) sizeof(buf))
		return -1;
	if (retrans == 0)
		serial = (serial + 1) & 0xff;
	buf[0] = '$';
	buf[1] = (jbyte) serial;
	(*env)->GetByteArrayRegion(env, msg, 0, msgLen, buf + 2);
	buf[msgLen + 2] = 0;
	for (i = 0; i < msgLen + 2; i++)
		buf[msgLen + 2] ^= buf[i];
	buf[msgLen + 3] = '*';
	(*env)->SetByteArrayRegion(env, out, 0, msgLen + 4, buf);
	return msgLen + 4;
}

JNIEXPORT jint JNICALL Java_com_prilalix_adx_t26_QDLink_getSerialNumber(JNIEnv *env, jclass c)
{
	return serial;
}
