/*
 * Drives an audio-jack card reader by playing APDU commands as encoded sine waves through an
 * AudioTrack and decoding its replies from an AudioRecord, using native encode/decode routines. A
 * single lazily created instance keeps all state in static fields: the audio objects, the sample
 * rate and phase found by getStatus, and two byte-buffer lists shared with a background capture
 * thread through volatile flags. A command passes through StandardApduCommand, which runs init,
 * then send, then receive, and checks the framed reply before returning it. Public getters build
 * fixed command templates on top of that path, and the file helpers reuse the same capture queue
 * to record or replay raw audio.
 */
package com.prilalix.adx.t26;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.prilalix.adx.OnRecvDataListener;
import com.prilalix.adx.QDLinkBase;
import com.prilalix.adx.tools.ConvertTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class QDLink extends QDLinkBase
{
	private static final String TAG = "ADX";
	private static final String VERSION = "2.6";
	private static QDLink instance = null;					// ADx（QDLink）的实例对象
	/**
	 * Only StandardApduCommand holds this permit, and only for calls that send; callHandler tests
	 * it to tell whether a command is in progress.
	 */
	private static final Semaphore adxSemaphore = new Semaphore(1);	// 用来控制ADx只能被一个线程使用
	private static Context context = null;					// ADx所属的上下文环境
	private static int apduType = 0;						// 表示正确的APDU类型:0为qcard返回的APUD格式，1为标准格式
	private static int rateType = 0;						// 表示ADx使用的采样率类型:为1时Motorola机型固定使用8000采样率
	private static int handset_plug = 0;					// 记录耳机插拔状态，0表示未插上，1表示已插上
	private static boolean running = false;					// 在整个支付过程中为true，ADx不再使用时，需要设置此值为false
	/**
	 * getStatus changes this between 44100 and 8000, and the new rate only applies once release
	 * has dropped the audio objects so that init builds them again.
	 */
	private static int m_sampleRateInHz = 44100;			// 采样率（44100 8000）
	private static boolean m_determinePhase = true;			// 是否需要切换录音正反相的判断
	/**
	 * Keeps its value across calls, so a phase found by getStatus is reused by every later send.
	 */
	private static int m_phaseCoefficient = 1;				// 播放波形的相位，1:正相，-1:反相
	/**
	 * The capture thread checks this flag on each pass; callers set it to 1 to start queueing
	 * captured buffers and set it to 0 to stop.
	 */
	private static volatile int m_recvFlag = 0;   					// 表示是否需要接收数据，1:需要接收，0:不需要接收
	private static volatile int m_recvState = 0;     				// 表示是否正在接收数据：0:未接收，1:正在接收数据
	/**
	 * When set, the capture thread leaves its loop and releases at and ar; init must clear it
	 * before starting a new thread or that thread exits at once.
	 */
	private static volatile int m_resetFlag = 0; 					// 是否需要关闭播放器，1:需要关闭
	/**
	 * init sets -1 before starting the thread and then waits for the thread to move it to 1 or 0.
	 */
	private static volatile int m_recvThreadstate = 0;				// 表示接收线程状态，1:线程正常，0:线程停止，-1:线程启动中
	/**
	 * Pool of spare capture buffers: the thread takes its next buffer from the head, and consumers
	 * return each buffer here once they have used it, so buffers are reused rather than allocated
	 * per read.
	 */
	private static List<byte[]> m_list_buffer = Collections.synchronizedList(new LinkedList<byte[]>());   		// 缓存队列
    /**
     * Buffers the thread filled while m_recvFlag was set, in capture order; receive, record and
     * recordPlay consume it from index 0.
     */
    private static List<byte[]> m_list_recvdata = Collections.synchronizedList(new LinkedList<byte[]>());   					// 接收队列
    /**
     * Copies of captured buffers that record and recordPlay collect before writing them to a file.
     */
    private static ArrayList<byte[]> m_list_filedata = new ArrayList<byte[]>();
	private static AudioManager audioManager = null;		// 声音管理器
	private static AudioTrack at = null;					// 处理播放的类
	private static AudioRecord ar = null;					// 处理录制的类
	private static int m_audioRecordMinBufferSize;			// AudioRecord录音缓冲区大小
	private static int m_audioTrackMinBufferSize; 			// AudioTrack播放缓冲区大小
	private static int m_audioRecordBufferSize; 			// AudioRecord录音缓冲区大小
	private static int m_audioTrackBufferSize; 				// AudioTrack播放缓冲区大小
	/**
	 * Together with SAMPLESPERBIT and PREBITCOUNT, this sets the wave size computed in
	 * getEncodeDataLength.
	 */
	public static final int NUMUARTBITS = 18; 				// 指令信号UART编码的bit数
	private static final int PREBITCOUNT = 24; 				// 指令包头部的bit数
	public static final int SAMPLESPERBIT = 16;				// 指令信号的编码比例
	private static final int BUFFERCOUNT = 32; 				// 录音缓冲区相对最小缓冲区的倍数
	private static final int MAX_APDU_LENGTH = 256;			// APDU长度
	private static byte[] GETSTATUS_44K_APDU_CMD = {0x00,0x05,(byte) 0x90,(byte) 0xA1,0x00,0x01,0x01};		// 查询QCard卡座状态44100采样率
	private static byte[] GETSTATUS_8K_APDU_CMD = {0x00,0x05,(byte) 0x90,(byte) 0xA1,0x01,0x01,0x01};		// 查询QCard卡座状态8000采样率
	private static byte[] GETELECTRIC_APDU_CMD = {0x00,0x05,(byte) 0x90,(byte) 0xA2,0x00,0x00,0x01};		// 查询QCard电池电量
	private static byte[] GETVERSION_APDU_CMD = {0x00,0x05,(byte) 0x90,(byte) 0xA3,0x00,0x00,0x01};			// 查询QCard版本号
	private static byte[] ENCDATA_APDU_CMD = {0x00,0x05,(byte) 0x70,(byte) 0xA6,0x00,0x00,0x00};			// QCard数据加密
	private static byte[] GETSID_APDU_CMD = {0x00,0x05,0x00,(byte)0xAA,0x00,0x00,0x00};							   	    // 查询QCard中安全模块(SE安全芯片)SID信息
	/**
	 * Layout after receive: bytes 0-1 hold the length of the text between the markers, byte 2 the
	 * serial number the reply belongs to, bytes 3-4 the APDU length n, then n APDU bytes, then one
	 * XOR check byte at index n+5.
	 */
	private static byte[] m_currentResponseData = new byte[MAX_APDU_LENGTH+5];								// 当前返回APDU数据缓存变量
	/**
	 * Eight bytes that getTrackDataBytes appends after the track data when it pads the result.
	 */
	private static byte[] randomArrary = new byte[8];
	/**
	 * -1 means no volume has been saved; any other value is the level init replaced and that
	 * release restores.
	 */
	private static int currentMusicStreamVolume = -1;						// 当前媒体音量
	private static int currentNotificationStreamVolume = -1;				// 当前铃声音量
	/**
	 * Any value other than CALL_STATE_IDLE makes init, send, receive, play, record and recordPlay
	 * return early.
	 */
	private static int currentPhoneState = 0;																// 记录电话状态
	public static OnRecvDataListener recvDataListener = null;
	static
	{
    	// Every native method declared below resolves against this library, so it must load before
    	// the class is used.
    	System.loadLibrary("QDLink_T26");
	}

	/**
	 * send calls eInit before each encode, and receive calls dInit before each decode session, so
	 * codec state from one command does not carry into the next.
	 */
	private static native int eInit();																		// 初始化音频编码参数
	private static native int encode(byte[] data, int dataLen,												// 编码
			byte[] encodeData, int encodeArrayIndex, int encodeDataLen, int preConstBits,
			int encodeConst, int phaseCoefficient);
	private static native int dInit(int nType);																			// 解码初始化
	private static native int decode(byte[] data, int dataLen,												// 解码
			byte[] decodeData, int decodeDataLen);
	private static native int makeData(byte[] message_addr, int message_data_len,  					//生成发送数据
			byte[] output_address,int message_ssc_len, int send_retrans_current_count);
	private static native int getSerialNumber();														//获取流水号
	
	private QDLink()
	{
		
	}
	
	/**
	 * 获取QDLink实例对象，获取实例时一定要传入一个有效的上下文环境
	 * @param ctx
	 * @return
	 */
	public synchronized static QDLink getInstance(Context ctx)
	{
		// Only the first caller's context is kept; a context passed on later calls is ignored.
		if(instance == null)
		{
			context = ctx;
			instance = new QDLink();
		}
		return instance;
	}
	
	/**
	 * 设置接收数据事件监听器，当解码过程发生变化时，可以通过此监听器得到通知
	 */
	public void setOnRecvDataListener(OnRecvDataListener listener)
	{
		recvDataListener = listener;
	}
	
	/**
	 * 响应电话事件，必须传入电话状态(TelephonyManager里面提供了三种状态)
	 */
	public void callHandler(int state) 
	{
		// Storing the state first means that any later init, send or receive sees a non-idle phone
		// state and refuses to use audio.
		currentPhoneState = state;
		if((state == TelephonyManager.CALL_STATE_RINGING) || (state == TelephonyManager.CALL_STATE_OFFHOOK))
        {
			// If the permit is free, no command is running, so it is handed straight back and the
			// capture thread is only told to tear down the audio objects.
			if(adxSemaphore.tryAcquire())    		// 判断当前ADx是否有其他线程正在使用，不是则抢先占用，锁定
			{
				m_resetFlag = 1; 					// 重置播放器录音器状态,需要重置		
				adxSemaphore.release();				// 释放
			}
			else
			{
				// A command holds the permit, so the call is ended through the hidden
				// getITelephony method reached by reflection; any failure there is only logged.
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
				try
				{
					Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
					method.setAccessible(true);
					ITelephony telephonyService = (ITelephony) method.invoke(telephonyManager, (Object[]) null);
					telephonyService.getClass().getMethod("endCall").invoke(telephonyService);
				}
				catch (Exception e)
				{
					Log.d(TAG, "Exception in callHandler():" + e.getMessage());
				}
			}
        }
	}
	
	/**
	 * 从字节数组某个位置，将连续的n个字节组装成一个32位整数
	 * @param in 字节数组
	 * @param arg1_pos 字节数组起始位置
	 * @param arg2_len 字节个数
	 * @return 表示的正整数
	 */
	private static int byteArrayToInt(byte[] in, int arg1_pos, int arg2_len) 
	{  
        // Reads up to four bytes big-endian for the one- and two-byte reads used here; for example
        // bytes 0x01,0x02 give 1, then (1<<8)+2 = 258.
        int sum = 0;  
        int temp;
        for (int i = 0; i < 4 && i < arg2_len; i++)
        {  
            temp = in[i+arg1_pos] & 0xFF;
            sum = (sum << (i*8)) + temp;  
        }  
        return sum;
    } 
	
	/**
	 * 对传入的字节数组的指定范围进行异或运算，并返回运算结果
	 * @param init_data 异或运算初始值
	 * @param datas 字节数组
	 * @param arg1_pos 字节数组起始位置
	 * @param arg2_len 字节个数
	 * @return 运算结果
	 */
	private static byte mac(byte init_data, byte[] datas,int arg1_pos, int arg2_len) 
	{  
        // XOR of init_data and each byte in the range; a zero length returns init_data unchanged.
        byte byte_xor = init_data;
        for(int i = arg1_pos; i < arg1_pos+arg2_len; i++) 
        {
        	byte_xor = (byte) (datas[i] ^ byte_xor);
        }
        return byte_xor;
    }	  
	
	/**
	 * 从解码后的指令字节数组中解析出有效的响应APUD指令（'$'与'*'分隔符之间的数据）
	 * @param decodeData 解码后的指令字节数组
	 * @param responseData 存放提取响应成功的响应APDU字节数组
	 * @return 返回实际提取出的字节个数，0表示没有有效数据，-1表示解码数据过短
	 */
	private static int getResponseData(byte[] decodeData, byte[] responseData)
	{
		// Clearing the length header first makes a failed parse leave length 0 in responseData.
		responseData[0] = 0;
		responseData[1] = 0;
        // The decoder's output starts with a two-byte count of decoded bytes, so scanning begins
        // at index 2.
        int datalen = byteArrayToInt(decodeData,0,2);
        if(datalen > 7)
        {
        	int startpos = -1;
	        int endpos = -1;
        	// Keeps the first '$' and the last '*' in the range, so a '*' inside the payload does
        	// not cut it short.
        	for (int i = 2; i < datalen + 2; i++)
        	{
        		if (startpos < 0 && decodeData[i] == '$')
        		{
        			startpos = i;
        			continue;
        		}
        		if (decodeData[i] == '*')
        		{
        			endpos = i;
        			continue;
        		}
        	}
        	
        	// Also rejects the case where either marker is missing: with both at -1 the gap is 0,
        	// and with only '$' found it is negative. For example '$' at 2 and '*' at 12 give 9
        	// bytes copied.
        	if (endpos - startpos < 7)
        	{
        		return 0;
        	}
        	else
        	{
	        	// The copy is capped at responseData.length-2, but the header and the return value
	        	// still carry the uncapped length.
	        	System.arraycopy(decodeData, startpos + 1, responseData, 2,
	        				(endpos - startpos - 1) < responseData.length - 2 ?
	        						(endpos - startpos - 1) : (responseData.length - 2));
	        	responseData[0] = (byte) ((endpos - startpos - 1) / 256);
	        	responseData[1] = (byte) ((endpos - startpos - 1) % 256); 
	        	return endpos - startpos - 1;
        	}
        }
        else
        {
        	// error
        	return -1;
        }
	}
	
	/**
	 * 把APDU数据包处理成可以发送的指令字节数组（主要是内部添加包头、包尾、数据包长度和校验数据等）
	 * @param sendApdu 要发送的APDU数据
	 * @param sendApduLen 发送APDU数据的字节长度
	 * @param sendData 可发送的指令字节数组
	 * @return 可发送指令字节数组的实际字节长度
	 */
	private static int makeSendData(byte[] sendApdu, int sendApduLen, byte[] sendData, int retrans_flag)
	{
		// Passes 0 as the capacity when sendData is null, which is how init asks for the frame
		// length of an empty APDU.
		return makeData(sendApdu, sendApduLen, sendData, (sendData == null) ? 0 : sendData.length, retrans_flag);
	}
	
	/**
	 * 获取编码后正弦波信号的长度
	 * @param encodeDataLen 实际需要编码的字节长度（动态库专用）
	 * @return 编码后正弦波信号的长度
	 */
	private static int getEncodeDataLength(int encodeDataLen, int preBits, int bitsPerByte)
	{
		// Bytes of 16-bit samples: for 10 bytes at 18 bits, (10*18*16 + 24*16)*2 = 6528. Any
		// bitsPerByte of 10 or less is counted as NUMUARTBITS.
		return ((encodeDataLen * ((bitsPerByte <= 10) ? NUMUARTBITS : bitsPerByte)
				* SAMPLESPERBIT) + preBits * SAMPLESPERBIT) * 2;
	}
	
	/**
	 * 编码初始化
	 */
	private static int encodeInit()
	{
		return eInit(); 
	}
	
	/**
	 * 编码函数（把要发送的指令字节数组，编码成正弦波信号）
	 * @param data 要编码的指令字节数组
	 * @param dataLen 实际需要编码的字节长度
	 * @param encodeData 编码后的正弦波信号
	 * @param encodeArrayIndex 编码数据在encodeData中的起始位置
	 */
	private static int encode(byte[] data, int dataLen, byte[] encodeData, int encodeArrayIndex, int preBits, int bitsPerByte, int phaseCoefficient)
	{
		// Gives the native encoder all the room from encodeArrayIndex to the end of encodeData.
		return encode(data, dataLen, encodeData, encodeArrayIndex, encodeData.length - encodeArrayIndex, preBits, bitsPerByte, phaseCoefficient);
	}
	
	/**
	 * 解码初始化
	 */
	private static int decodeInit(int nType)
	{
		return dInit(nType); 
	}
	
	/**
	 * 解码函数（解码一个完整的录音信号，其中BUFFER的个数可变，根据指令的长度不同设置不同的值）
	 * @param data 需要解码录音信号数组
	 * @param dataLen 需要解码录音信号的个数
	 * @param decodeData 解码后的指令字节数组
	 * @return 1成功，-1数据没有接收完整（需要继续接收），其他值表示失败
	 */
	private static int decode(byte[] data, int dataLen, byte[] decodeData)
	{
		// Passes the whole decodeData array as the output capacity.
		return decode(data, dataLen, decodeData, decodeData.length); 
	}
	
	/**
	 * 初始化播放器，录音器，并开启接收线程
	 * @return 是否成功：true成功，false失败
	 */
	private synchronized boolean init()
	{
		// Wiping the previous reply means a failed receive cannot be matched against a stale
		// serial number and checksum.
		for(int i=0; i<m_currentResponseData.length; i++)
		{
			m_currentResponseData[i] = 0x00;
		}
		// Returns before touching any audio when stopped or during a call, so callers retry or
		// give up without side effects.
		if ((running == false) || (currentPhoneState != TelephonyManager.CALL_STATE_IDLE))
				return false;
		try 
		{
			// Raises the priority of the calling thread, not of the capture thread started below.
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);   // 设置线程优先级，此优先级比一般线程的优先级高
			
			if(audioManager == null)
			{
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);  //获取系统声音管理服务
			}
			// Only volumes that are actually changed are saved, so release restores only what init
			// changed.
			if(audioManager != null)
			{
				int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取当前系统最大媒体音量
				int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  // 当前手机的媒体音量
				if(current != max)
				{
					currentMusicStreamVolume = current;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//调节媒体音量
				}
				current = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);  // 当前手机的通知铃声音量
				if(current != 0)
				{
					currentNotificationStreamVolume = current;
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//调节铃声音量
				}
			}

			// On a pending reset or a dead capture thread, it waits for any running thread to
			// finish and then frees both audio objects so that they are rebuilt below.
			if((m_resetFlag > 0) || (m_recvThreadstate == 0))
			{
				m_recvFlag = 0;
				m_recvState = 0;
				// A thread in state 1 that was not asked to reset keeps looping, so this wait only
				// ends once m_resetFlag is set or the thread fails.
				while(m_recvThreadstate == 1) //接收循环的线程在运行
				{ 
					try 
					{
					    Thread.sleep(10);
					} 
					catch (Throwable t) 
					{
					}
				}
				// Cleared before the new thread starts; otherwise that thread would see the reset
				// and exit at once.
				m_resetFlag = 0;
				try 
				{
					if (at != null) 
					{
						if(at.getState() == AudioTrack.STATE_INITIALIZED)  
						{
							at.stop();
						}
						at.release();
						at = null;
					}
				} 
				catch (Throwable t) 
				{
					at = null;
				}
				try {
					if (ar != null) 
					{
						if(ar.getState() == AudioRecord.STATE_INITIALIZED) 
						{
							ar.stop();
						}
						ar.release();
						ar = null;
					}
				} 
				catch (Throwable t)
				{
					ar = null;
				}
			}
			// Both objects still existing means the capture thread from an earlier call is live,
			// so it is reused instead of creating new audio objects.
			if((ar != null) && (at != null)) 
			{
				return true;
			}
			m_recvFlag = 0;   	// 表示目前不需要接收数据
		    m_recvState = 0;  	// 表示目前接收的数据完毕
			m_audioRecordMinBufferSize = AudioRecord.getMinBufferSize(m_sampleRateInHz, 
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			
		    // Small minimums are scaled to a multiple just under 128 KiB, for example 3528 times
		    // 37 = 130536 bytes; larger ones are multiplied by BUFFERCOUNT.
		    if (m_audioRecordMinBufferSize < 4096) 
		    {
		        int times = (1024 * 128) / m_audioRecordMinBufferSize;
		        m_audioRecordBufferSize = m_audioRecordMinBufferSize * times;
		    } 
		    else 
		    {
		    	m_audioRecordBufferSize = m_audioRecordMinBufferSize  * BUFFERCOUNT;
		    }
		    
		    // VOICE_RECOGNITION is used from API 8 on and the plain MIC source below that.
		    int sdkVersion = Integer.parseInt(Build.VERSION.SDK);   //获取SDK版本
		    if (sdkVersion >= 8) 
		    { 
		    	ar = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION,
		                    m_sampleRateInHz,
		                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
		                    AudioFormat.ENCODING_PCM_16BIT,
		                    m_audioRecordBufferSize);
		    }
		    else
		    { 
		    	ar = new AudioRecord(MediaRecorder.AudioSource.MIC,
			                    m_sampleRateInHz,
			                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
			                    AudioFormat.ENCODING_PCM_16BIT,
			                    m_audioRecordBufferSize);
		    }

		    m_audioTrackMinBufferSize = AudioTrack.getMinBufferSize(m_sampleRateInHz,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
			
		    // When half the minimum size is odd, 2 bytes are taken off; for example 3530 becomes
		    // 3528, which keeps the size a multiple of four bytes.
		    int m_notifycationLen = m_audioTrackMinBufferSize / 2;
		    if ((m_notifycationLen % 2) != 0)
		    {
		    	m_audioTrackMinBufferSize -= 2;
		    }
		    
		    // Sizes the static track for the frame length of an empty APDU plus 258 bytes, then
		    // rounds up to a multiple of the minimum, for example 6528 becomes 8192 with a 4096
		    // minimum.
		    m_audioTrackBufferSize = getEncodeDataLength(makeSendData(null, 0, null, 0) + 258, PREBITCOUNT, NUMUARTBITS);//指令长度
		    if (m_audioTrackBufferSize % m_audioTrackMinBufferSize > 0) 
		    {
		    	m_audioTrackBufferSize = (m_audioTrackBufferSize / m_audioTrackMinBufferSize + 1) * m_audioTrackMinBufferSize;
		    }
		    at = new AudioTrack(AudioManager.STREAM_MUSIC,
        			m_sampleRateInHz, 
        			AudioFormat.CHANNEL_CONFIGURATION_MONO,
        			AudioFormat.ENCODING_PCM_16BIT, 
        			m_audioTrackBufferSize, 
        			AudioTrack.MODE_STATIC);//创建音频播放类对象
		    
		    float  maxVol = AudioTrack.getMaxVolume();  // 获取系统播放的最大音量
			float leftVol = maxVol; 
			float rightVol=maxVol;   
		    at.setStereoVolume(leftVol, rightVol); 
			
		    // The static track is rewound and reloaded so that it starts from the beginning on the
		    // first play.
		    at.setPlaybackHeadPosition(0);
		    at.reloadStaticData();
			
			ar.startRecording();      // 开始录音

			
			// Set before start so that the wait loop below blocks until the thread reports that it
			// is running (1) or has failed (0).
			m_recvThreadstate = -1;
			// Reads the recorder in m_audioRecordMinBufferSize chunks until m_resetFlag is set,
			// queueing chunks only while m_recvFlag is on; when the loop ends it owns the teardown
			// of at and ar.
			Thread recvThread = new Thread() {                  //接收线程
				@Override
				public void run() 
				{
					byte[] recobuffer;  	// 录音缓存变量
		            try 
		            {
		            	// Fills the pool with four buffers before the first read.
		            	m_list_buffer.clear();
		            	for(int i = 0; i < 4; i++)
		            	{
		            		recobuffer = new byte[m_audioRecordMinBufferSize];
		                	m_list_buffer.add(recobuffer);
		            	}
		                while(m_resetFlag == 0)
		            	{
		                	if(m_recvThreadstate <= 0)
		                		m_recvThreadstate = 1;
		                	
		                	if(m_recvFlag > 0)		// 表示需要接收数据
		                	{
		                		m_recvState = 1;
		                		if(m_list_buffer.size() <= 0)   // 缓冲队列为空，需要重新生成一个缓冲区
		                		{
							 		recobuffer = new byte[m_audioRecordMinBufferSize];
					            	m_list_buffer.add(recobuffer);
		                		}
		                		// Takes the buffer out of the pool before reading, so a consumer
		                		// can return it to the pool afterwards without the thread
		                		// overwriting it meanwhile.
		                		recobuffer = m_list_buffer.get(0);
		                		m_list_buffer.remove(0);
		                		ar.read(recobuffer, 0, m_audioRecordMinBufferSize);
		                		m_list_recvdata.add(recobuffer);
		                		continue;
		                	}
		                	else
		                	{
		                		// While idle, the thread keeps reading into the head pool buffer
		                		// and discards the data, which keeps the recorder drained; the
		                		// chunk is only queued if receiving was switched on during the
		                		// read.
		                		m_recvState = 0;
		                		if(m_list_buffer.size() <= 0)   // 缓冲队列为空，需要重新生成一个缓冲区
		                		{
		                			recobuffer = new byte[m_audioRecordMinBufferSize];
					            	m_list_buffer.add(recobuffer);
		                		}
		                		recobuffer = m_list_buffer.get(0);
		                		ar.read(recobuffer, 0, m_audioRecordMinBufferSize);
		                		if(m_recvFlag > 0)
		                		{
		                			m_recvState = 1;
		                			m_list_buffer.remove(0);
					                m_list_recvdata.add(recobuffer);
		                		}
		                	}
		            	}
		                // Normal exit after a reset: flags are cleared and both audio objects are
		                // stopped and released before state 0 is published, which release waits on
		                // by polling at and ar.
		                m_recvFlag = 0;
		                m_recvState = 0;
		                try 
		                {
		        			if (at != null) 
		        			{
		        				if(at.getState() == AudioTrack.STATE_INITIALIZED) 
		        				{
		        					at.stop();
		        				}
		        				at.release();
		        				at = null;
		        			}
		        		} 
		        		catch (Throwable t) 
		        		{
		        			at = null;
		        		}
		        		try 
		        		{
		        			if (ar != null) 
		        			{
		        				if(ar.getState() == AudioRecord.STATE_INITIALIZED) 
		        				{
		        					ar.stop();
		        				}
		        				ar.release();
		        				ar = null;
		        			}
		        		}
		        		catch (Throwable t)
		        		{
		        			ar = null;
		        		}
		                m_recvThreadstate = 0;
		            }
		            catch(Throwable t)
		            {
		            	m_recvFlag = 0;
		            	m_recvState = 0;
		            	try 
		            	{
		        			if (at != null) 
		        			{
		        				at.release();
		        			}
		        		} 
		        		catch (Throwable p) 
		        		{
		        			Log.d(TAG, "Exception in recvThread()-at.release():" + p.getMessage());
		        		}
	        			at = null;
	        			try 
	        			{
	        				if (ar != null) 
	        				{
	        					ar.release();
	        				}
	        			}
	        			catch (Throwable p)
	        			{
	        				Log.d(TAG, "Throwable in recvThread()-ar.release():" + p.getMessage());
	        			}
	        			ar = null;
		                m_recvThreadstate = 0;
		                Log.d(TAG, "Throwable in recvThread():"+t.getMessage());
		            }
		        }
		    }; 
		    recvThread.start();
			
			// Returns true only once the thread has entered its loop.
			while(m_recvThreadstate < 0)
			{
		        Thread.sleep(10);
			}
			return (m_recvThreadstate > 0) ? true : false;
		}
		catch(Throwable t)
		{
			// A failure during setup frees whatever was built, restores the saved volumes and
			// drops the AudioManager so that the next init fetches it again.
			try 
			{
    			if(at != null) 
    			{
    				if(at.getState() == AudioTrack.STATE_INITIALIZED) 
    				{
    					at.stop();
    				}
    				at.release();
    				at = null;
    			}
    		} 
    		catch (Throwable p) 
    		{
    			at = null;
    		}
    		try 
    		{
    			if (ar != null) 
    			{
    				if(ar.getState() == AudioRecord.STATE_INITIALIZED) 
    				{
    					ar.stop();
    				}
    				ar.release();
    				ar = null;
    			}
    		}
    		catch (Throwable p) 
    		{
    			ar = null;
    		}
    		try 
    		{
        		if(audioManager != null) 
				{
        			if(currentMusicStreamVolume >= 0) 
        			{
	        			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMusicStreamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//恢复媒体音量
	        			currentMusicStreamVolume = -1;
        			}
        			if(currentNotificationStreamVolume >= 0)
        			{
        				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, currentNotificationStreamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//恢复铃声音量
	        			currentNotificationStreamVolume = -1;
        			}
				}
				audioManager = null;
    		} 
    		catch (Throwable t1) 
    		{
    			audioManager = null;
    		}
			Log.d(TAG, "Throwable in init():"+t.getMessage());
		}
		return false;
	}

	/**
	 * 发送函数，把指令包编码成正弦波信号后播放出去
	 * @param sendApdu 要发送的指令包
	 * @param phaseCoefficient 当前播放波形的相位（正相，反相）
	 * @param retrans 当前重发次数
	 * @return 发送是否成功：-1表示发送失败，大于等于0表示发送成功（返回值表示此指令的流水号）
	 */
	private synchronized int send(byte[] sendApdu, int phaseCoefficient, int retrans)
	{
		// Returns 0 here, not -1, so StandardApduCommand goes on to call receive, which returns at
		// once for the same reasons.
		if ((running == false) || (currentPhoneState != TelephonyManager.CALL_STATE_IDLE) || (handset_plug != 1))
			return 0;
		try
		{
			int apduLen = QDLink.byteArrayToInt(sendApdu, 0, 2);
			// The first two bytes of the APDU give the length of the rest, so apduLen+2 bytes are
			// framed; 64 extra bytes leave room for the frame.
			byte[] sendData = new byte[apduLen + 64];  	// 要发送的指令包数据数组
			int sendDataLen = makeSendData(sendApdu, apduLen + 2, sendData, retrans);  // 要发送的指令包的指令字节数组
			int encodeLen = QDLink.getEncodeDataLength(sendDataLen, PREBITCOUNT, NUMUARTBITS);//编码后的正弦波字节数组长度
			// The play length is the encoded length rounded up to whole minimum buffers, for
			// example 6528 becomes 8192 with a 4096 minimum.
			int playLen = encodeLen / m_audioTrackMinBufferSize;
			if(encodeLen % m_audioTrackMinBufferSize > 0)
				playLen++;
			playLen = playLen * m_audioTrackMinBufferSize; //play方法操作的缓冲区长度
			byte[] sendWaveData = new byte[playLen];  		// 编码后的正弦波字节数组
			// The wave is written at the end of the buffer, so the 1664 bytes of padding in that
			// example are silence played before the signal.
			int arrayindex = playLen - encodeLen;
			int bufcounts = arrayindex / QDLink.BUFFERCOUNT;
			int encodeBufferLength = (arrayindex % QDLink.BUFFERCOUNT);
			QDLink.encodeInit();
			// The serial number is read after encoding; receive matches the reply's serial byte
			// against it.
			QDLink.encode(sendData, sendDataLen, sendWaveData, arrayindex, QDLink.PREBITCOUNT, QDLink.NUMUARTBITS, phaseCoefficient);	// 把编码后的正弦波数据放置到sendWaveData里       
			int sentid = QDLink.getSerialNumber();
			int playResultPos  = 0;
			int posPre = 0;
			int sdkVersion = Integer.parseInt(Build.VERSION.SDK);   //获取SDK版本
			// From API 14 the static track is rebuilt with exactly the length of this wave; if
			// that fails, at becomes null and the state check below throws into the catch, which
			// releases and returns -1.
			if (sdkVersion >= 14) // SDK 14及以上按本次数据长度重建AudioTrack
			{ 
				try
				{
					if(at != null)
					{
						if(at.getState() == AudioTrack.STATE_INITIALIZED) 
						{
							at.stop();
						}
						at.release();
						at = null;
						at = new AudioTrack(AudioManager.STREAM_MUSIC,
			        					m_sampleRateInHz, 
			        					AudioFormat.CHANNEL_CONFIGURATION_MONO,
			        					AudioFormat.ENCODING_PCM_16BIT, 
			        					sendWaveData.length, 
			        					AudioTrack.MODE_STATIC);//创建音频播放类对象
					    
					    float  maxVol = AudioTrack.getMaxVolume();  // 获取系统播放的最大音量
						float leftVol = maxVol; 
						float rightVol=maxVol;   
					    at.setStereoVolume(leftVol, rightVol); 
						at.setPlaybackHeadPosition(0);
					}
				}
				catch(Exception e)
				{
					at = null;
				}
			}
			// Playback is abandoned with a full release when reloading the static data fails.
			if ((at.getState() == AudioTrack.STATE_INITIALIZED) && (at.reloadStaticData() != AudioTrack.SUCCESS))
			{
				release();
				return -1;
			}

	    	at.setPlaybackHeadPosition(0);
	    	at.write(sendWaveData, 0, sendWaveData.length);
	    	at.play();  //开始播放
	    	long lastTime = System.currentTimeMillis();
	    	while (running)
	    	{
	    		// The head position counts 16-bit mono frames, so it is doubled to compare it with
	    		// the byte length.
	    		posPre = at.getPlaybackHeadPosition() * 2;
	    		if ((posPre >= sendWaveData.length) ||
	    				(handset_plug != 1) || (at.getPlayState() != AudioTrack.PLAYSTATE_PLAYING))
	    		{
	    			break;
	    		}
	    		if (posPre != playResultPos)
	    		{
	    			playResultPos = posPre;
	    			lastTime = System.currentTimeMillis();
	    		}
	    		// Gives up when the head has not moved for 2000 ms; each change in position
	    		// restarts this window.
	    		if (System.currentTimeMillis() - lastTime < 2000)
	    			Thread.sleep(1);
	    		else
	    		{
	    			Log.d(TAG, "at.getPlaybackHeadPosition() timeout! " + String.valueOf(posPre));
	    			break;
	    		}
	    	}
	    	at.stop();
	    	// A wave that did not play to the end (timeout, unplug, stop) tears down the audio and
	    	// reports -1.
	    	if(posPre < sendWaveData.length)
	    	{
	    		release();
	    		sentid = -1;
	    	}
			return sentid;
		}
		catch(Exception e)
		{
			Log.d(TAG, "Exception in send():"+e.getMessage());
			release();
			return -1;
		}
	}

	/**
	 * 接收指令函数，并进行相关解码，得到响应的APDU指令包，放置到m_currentResponseData里（录完音，停止缓冲接受数据队列，并进行解码，得到正确的响应指令包数据）
	 */
	private synchronized void receive(long utimeout)
	{
		if ((running == false) || (currentPhoneState != TelephonyManager.CALL_STATE_IDLE) || (handset_plug != 1))
			return;
		boolean timeout = false;
		Boolean error_flag = false;
		int last_deocde_count = 0;
		int current_deocde_count = 0;
		int decodeDataLength = 2048;
		int no_data_count = 0;  // 当解码数据为无数据状态时，计数统计器，最多出现3次
		int notyfy_status = 0;
		try
		{
			// Drops chunks left from before so that only audio captured after this point is
			// decoded.
			m_list_recvdata.clear();		// 尚未接收的数据放入的队列
			m_recvFlag = 1;      			// 表示需要接收数据
			// Each chunk is then fed to the stateful decoder in turn until it reports a complete
			// packet (1), a partial one (-1) or an error (any other value).
			decodeInit(1);
			byte[] dataBuffer;
			byte[] decodeData;
			int decodeResult = 0;
			int decodeArrayIndex = 0;
			long begintime = System.currentTimeMillis();
			long lastCheckTime = System.currentTimeMillis(); 
			while(running && (m_recvThreadstate > 0) && (m_recvFlag > 0) && (handset_plug == 1))
			{
				lastCheckTime = System.currentTimeMillis();
				// Waits at most 3000 ms for the next chunk; if none arrives, receiving stops.
				while ((m_list_recvdata.size() <= 0) && (m_recvFlag > 0))
				{
					try 
					{
						Thread.sleep(10);
					}
					catch(Exception e)
					{

					}
					if(System.currentTimeMillis() - lastCheckTime >= 3000)
					{
						m_recvFlag = 0;
						break;
					}
				}
				if (m_recvFlag == 0)
					break;
				dataBuffer = m_list_recvdata.get(0);
				decodeData = new byte[decodeDataLength];
				// The decoded output buffer is allocated anew for each chunk with a fixed capacity
				// of 2048 bytes.
				decodeResult = QDLink.decode(dataBuffer, dataBuffer.length, decodeData);
				Log.d("X", "result:" + String.valueOf(decodeResult));
				// A complete packet parses its framed reply into m_currentResponseData and ends
				// the session.
				if (decodeResult == 1)
				{
					decodeArrayIndex = 0;
					current_deocde_count = byteArrayToInt(decodeData, decodeArrayIndex, 2);
					if (current_deocde_count > 0)
					{
						error_flag = false;
						no_data_count = 0;
						// The listener sees status 1 on the first progress report and 2 on later
						// ones; finally sends 3 once if any report was made.
						if (recvDataListener != null)
						{
							if (notyfy_status == 0)
								notyfy_status = 1;
							else if (notyfy_status == 1)
								notyfy_status = 2;
							recvDataListener.OnRecvDataNotify(current_deocde_count,
									notyfy_status, null);
						}
					}
					QDLink.getResponseData(decodeData, m_currentResponseData);//记录响应数据
					m_recvFlag = 0;
				}
				else if (decodeResult == -1)
				{
					// A partial result reports progress while the decoded count grows and stops
					// once it stays the same across two chunks.
					decodeArrayIndex = 0;
					current_deocde_count = byteArrayToInt(decodeData, decodeArrayIndex, 2);
					if (current_deocde_count > 0)
					{
						error_flag = false;
						no_data_count = 0;
						if (recvDataListener != null)
						{
							if (notyfy_status == 0)
								notyfy_status = 1;
							else if (notyfy_status == 1)
								notyfy_status = 2;
							recvDataListener.OnRecvDataNotify(current_deocde_count,
									notyfy_status, null);
						}
					}
					else if (last_deocde_count > 0)
					{
						// Decoding had started and then fell back to zero bytes; later empty
						// chunks are then counted as no data.
						error_flag = true;
					}
					else
					{
						if (error_flag)
						{
							// After such a drop, three more empty results end the session: last
							// becomes 0, then each empty chunk adds 1 until the count reaches 3.
							no_data_count++;
						}
						if (no_data_count >= 3)
						{
							m_recvFlag = 0;
						}
					}
					// After utimeout, the session ends as soon as a chunk adds no new bytes or
					// decodes nothing.
					if (timeout)
					{
						if ((current_deocde_count == last_deocde_count) || 
								(current_deocde_count == 0))//不再接收超时后的数据
						{
							m_recvFlag = 0;
						}
					}
					else
					{
						if ((current_deocde_count > 0) && (last_deocde_count == current_deocde_count))
						{
							m_recvFlag = 0;
						}
						else
						{
							last_deocde_count = current_deocde_count;
						}
					}
				}
				else
				{
					// A decode error ends the session, leaving m_currentResponseData as init
					// cleared it unless a parse happened earlier.
					m_recvFlag = 0;
				}
				// The chunk is handed back to the pool for the capture thread to reuse.
				m_list_recvdata.remove(0);
        		m_list_buffer.add(dataBuffer);
				// A timeout does not end the loop by itself; it only makes the stop rule above
				// stricter.
				if ((utimeout > 0) && (timeout == false) && ((System.currentTimeMillis() - begintime) >= utimeout))
				{
					timeout = true;
				}
			}
			if(m_recvFlag != 0)
				m_recvFlag = 0;
			// Waits for the read in progress to finish, so that no chunk is queued after the drain
			// below.
			while (m_recvState == 1)
			{
				Thread.sleep(10);
			}
			while(m_list_recvdata.size() > 0) //清除剩余接收到的缓存数据
			{
				dataBuffer = m_list_recvdata.get(0);
				m_list_recvdata.remove(0);
        		m_list_buffer.add(dataBuffer);
			}
		}
		catch(Throwable t)
		{
			m_recvFlag = 0;
	    	m_recvState = 0;
	    	Log.d(TAG, "Exception in receive():"+t.getMessage());
		}
		finally
		{
			// The final notification is sent only if at least one progress report went out.
			if (notyfy_status > 0)
			{
				notyfy_status = 3;
				try
				{
					if (recvDataListener != null)
					{
						recvDataListener.OnRecvDataNotify(
								current_deocde_count, notyfy_status, null);
					}
				}
				catch (Exception e)
				{
				}
			}
		}
	}
	
		
	/**
	 * APDU发送指令函数，此函数可以发送一个APDU指令，并接收处理一个响应的APDU指令包，
	 * @param apduData：要发送的APDU指令
	 * @param timeout:超时时间 单位为毫秒 建议时间最小100毫秒
	 * @return QCard响应的APDU包
	 */
	public synchronized byte[] apduCommand(byte[] apduData, long timeout)
	{
		if ((apduData != null) && (apduData.length > 2))
		{
			// Inputs starting 0x7E 0x70 go to SpecialApduCommand; inputs of two bytes or fewer get
			// a zero-length result without any audio.
			if((apduData[0] == 0x7E) && (apduData[1] == 0x70))
			{
				return SpecialApduCommand(apduData, timeout, 3, false);
			}
			return StandardApduCommand(apduData, timeout, 3, false);
		}
		return new byte[2];
	}

	/**
	 * 处理以0x7E 0x70开头的特殊APDU指令，逐个参数读取刷卡数据
	 * @param apduData：要发送的APDU指令
	 * @param timeout:超时时间 单位为毫秒
	 * @return 总是返回null
	 */
	private synchronized byte[] SpecialApduCommand(byte[] apduData, long timeout, int maxtranscount, boolean determimnePhase)
	{
		// Returns null for inputs shorter than 8 bytes and for inputs whose first four bytes are
		// not 0x7E 0x70 0x00 0x00.
		if ((apduData == null) || (apduData.length < 8))
			return null;
		byte cla = apduData[0];
		byte ins = apduData[1];
		byte p1 = apduData[2];
		byte p2 = apduData[3];
		byte[] p3 = {apduData[4], apduData[5]};
		int apduDataLen = ConvertTools.ToUInt16(p3,0);
		if (((cla != 0x7E) || (ins != 0x70) || (p1 != 0x00) || (p2 != 0x00)))
			return null;
		int pos = 6;
		while (pos + 1 < apduData.length)
		{
			byte tag = apduData[pos];
			int tagType = ConvertTools.ToUInt16(new byte[]{apduData[pos]}, 0) >> 6;
			pos++;
			ConvertTools.ToUInt16(new byte[]{apduData[pos]}, 0);
			byte[] trackData = getTrackDataBytes(-1);
			ConvertTools.bytesToHexStr(trackData);
		}
		return null;
	}

	/**
	 * APDU发送指令函数，此函数可以发送一个APDU指令，并接收处理一个响应的APDU指令包，
	 * @param apduData：要发送的APDU指令，为null时只接收数据
	 * @param timeout:超时时间 单位为毫秒 建议时间最小100毫秒
	 * @return QCard响应的APDU包
	 */
	private synchronized byte[] StandardApduCommand(byte[] apduData, long timeout, int maxtranscount, boolean determimnePhase)
	{
		byte[] result = new byte[2];
		int sentid = 0;
		// A null apduData means listen only: no permit is taken, so it can run while a sender
		// holds the permit.
		if ((apduData != null) && (adxSemaphore.tryAcquire() == false))    		// 判断当前ADx是否有其他线程正在使用
		{
			return result;
		}
		try
		{
			byte d = 0;
			// Each attempt runs init, send and receive again; an attempt whose init fails still
			// counts towards maxtranscount.
			while((d < maxtranscount))			// 发送指令尝试循环（防止因干扰所引起的指令包解码错误）
			{
				if (init())			// 初始化播放器，录音器，并开启接收线程
				{
					sentid = 0;
					if (apduData != null)
					{
						// When probing phase, every retry plays the inverse wave and sends 0 as
						// the retransmission count; otherwise the attempt number is passed
						// instead.
						if(determimnePhase == true)
						{
							if(d > 0)//如果需要重发，则调转解码的正反向
							{
								m_phaseCoefficient *= -1;
							}
							sentid = send(apduData, m_phaseCoefficient, 0);  //播放音频
						}
						else
						{
							sentid = send(apduData, m_phaseCoefficient, d); // 发送方法内部有播放功能
						}
					}
					else
					{
						try 
						{
							// In listen-only mode the 200 ms pause stands in for playing a
							// command.
							Thread.sleep(200);
						} 
						catch(Exception e)
						{
							
						}
					}
					if (sentid >= 0)
					{
						receive(timeout);//接收数据
					}
					// A reply is accepted only if its serial byte equals the id send returned,
					// unless this is listen-only, where any serial is accepted.
					if ((sentid >= 0) && ((apduData == null) || ((m_currentResponseData[2]&0xFF) == sentid)))
					{
						int apduLen = byteArrayToInt(m_currentResponseData, 3, 2);
						// The APDU length must be positive and leave room for the check byte
						// inside m_currentResponseData.
						if ((apduLen > 0) && (apduLen < (m_currentResponseData.length - 5)))
						{
							// The XOR runs from the serial byte through the last APDU byte, seeded
							// with 0x24 (the '$' start marker), and must equal the byte after the
							// APDU.
							byte mv = mac((byte)0x24,m_currentResponseData, 2, apduLen + 3);
							if(mv == m_currentResponseData[apduLen+5])
							{
								// The result keeps the two-byte length header, so callers read the
								// payload length from result[0..1] and the status word from its
								// last two bytes.
								result = new byte[byteArrayToInt(m_currentResponseData, 3, 2)+2];
								System.arraycopy(m_currentResponseData, 3, result, 0, result.length);
								break;
							}
						}
					}
					try 
					{
						Thread.sleep(10);
					} 
					catch(Exception e)
					{
			
					}
				}
				d++;
			}
		}
		catch(Exception e)
		{
			Log.d(TAG, "Exception in apduCommand():"+e.getMessage());
		}
		// 如果有线程锁，则释放
		if (apduData != null)
		{
			// The permit is released only on the path that acquired it; a failure before that
			// point has already returned the empty result.
			adxSemaphore.release();
		}
		return result;
	}
	
	/**
	 * 启动adx
	 */
	public void start()
	{
		// init, send, receive and the file helpers all refuse to work until this flag is set.
		running = true;
	}

	/**
	 * 停止adx
	 */
	public void stop()
	{
		running = false;
	}
	
	/**
	 * adx是否处于运行状态
	 * @return
	 */
	public boolean isRuning()
	{
		return running;
	}
	
	/**
	 * 获取QCard的卡座状态，必要时自动匹配采样率和波形相位
	 * @return QCard返回的状态字节，-1表示获取失败
	 */
	public synchronized byte getStatus()
	{
		byte[] apduData = null;
		long timeout = 1500;
		byte maxcount = 2;
		int loopmax = 2;
		byte statusAddr = -1;
		String phoneBrand = "";
		try
		{
			phoneBrand = Build.MANUFACTURER;
		} 
		catch (Exception e) 
		{
		}
		if(m_determinePhase == true)
		{
			int i = 0;
			// With rateType 1 and a manufacturer starting with MOTO, only 8000 Hz is tried;
			// otherwise each pass tries 44100 and then 8000.
			if((rateType == 1) && (phoneBrand != null) && (phoneBrand.toUpperCase().startsWith("MOTO")))// Motorola机型固定使用8000采样率
			{
				loopmax = 1;
				m_sampleRateInHz = 8000;
			}
			// Runs up to two passes over the rates; within each, StandardApduCommand makes two
			// attempts, flipping the phase between them.
			for(int j = 0; j < maxcount; j++)
			{
				for(i = 0; i < loopmax; i++)
				{
					if(loopmax == 1)
					{
						// release comes before every probe so that init rebuilds the recorder and
						// player at the rate chosen here.
						release();
						if(m_sampleRateInHz == 44100)
						{
							apduData = new byte[GETSTATUS_44K_APDU_CMD.length];
							System.arraycopy(GETSTATUS_44K_APDU_CMD, 0, apduData, 0, apduData.length);
						}
						else if(m_sampleRateInHz == 8000)
						{
							apduData = new byte[GETSTATUS_8K_APDU_CMD.length];
							System.arraycopy(GETSTATUS_8K_APDU_CMD, 0, apduData, 0, apduData.length);
						}
					}
					else // 第一次使用44100去查询QCard状态，若失败，再使用8000采样率
					{
						if(i == 0)
						{
							release();
							m_sampleRateInHz = 44100;
							apduData = new byte[GETSTATUS_44K_APDU_CMD.length];
							System.arraycopy(GETSTATUS_44K_APDU_CMD, 0, apduData, 0, apduData.length);
						}
						else if(i == 1)
						{
							release();
							m_sampleRateInHz = 8000;
							apduData = new byte[GETSTATUS_8K_APDU_CMD.length];
							System.arraycopy(GETSTATUS_8K_APDU_CMD, 0, apduData, 0, apduData.length);
						}
					}
					// Such devices are always sent the inverse phase, and that value stays in
					// m_phaseCoefficient for later commands.
					if((phoneBrand != null) && (phoneBrand.toUpperCase().startsWith("MOTO")))// Motorola机型使用反相波形
					{
						m_phaseCoefficient = -1;
					}
					// A reply passes when its payload is longer than 2 bytes, fits in the array
					// and ends with status 0x90 0x00; the byte after the length header is
					// returned.
					apduData = StandardApduCommand(apduData, timeout, maxcount, m_determinePhase);
					int apduLen = QDLink.byteArrayToInt(apduData, 0, 2);
					if((apduLen > 2) && (apduLen <= (apduData.length - 2))
						&& (apduData[apduLen + 2 - 2] == (byte)0x90)
						&& (apduData[apduLen + 2 - 1] == 0x00))
					{
						statusAddr = apduData[2];
				        // Once a rate and phase work, later calls take the else branch and skip
				        // probing until a failure sets m_determinePhase back to true.
				        m_determinePhase = false;
						return statusAddr;
					}
				}
			}
			m_determinePhase = true;
			return statusAddr;
		}
		else
		{
			// With a known rate, up to three commands are sent at that rate with no release,
			// reusing the audio objects.
			for(int j = 0; j < 3; j++)
			{
				if(m_sampleRateInHz == 44100)
				{
					apduData = new byte[GETSTATUS_44K_APDU_CMD.length];
					System.arraycopy(GETSTATUS_44K_APDU_CMD, 0, apduData, 0, apduData.length);
				}
				else
				{
					apduData = new byte[GETSTATUS_8K_APDU_CMD.length];
					System.arraycopy(GETSTATUS_8K_APDU_CMD, 0, apduData, 0, apduData.length); 
				}
				apduData = StandardApduCommand(apduData, timeout, maxcount, m_determinePhase);
				int apduLen = QDLink.byteArrayToInt(apduData, 0, 2);
				if((apduLen > 2) && (apduLen <= (apduData.length - 2))
					&& (apduData[apduLen + 2 - 2] == (byte)0x90)
					&& (apduData[apduLen + 2 - 1] == 0x00))
				{
					statusAddr = apduData[2];
					m_determinePhase = false;
					return statusAddr;
				}
			}
		}
		m_determinePhase = true;
		return -1;
	}
	
	/**
	 * 获取QCard的当前电量
	 * @return -1表示电量无效，>= 0时表示当前电量值
	 */
	public synchronized int getElectric()
	{
		byte[] apduData = new byte[GETELECTRIC_APDU_CMD.length];
		System.arraycopy(GETELECTRIC_APDU_CMD, 0, apduData, 0, GETELECTRIC_APDU_CMD.length);
		long timeout = 2000;
		byte maxcount = 3;
		apduData = StandardApduCommand(apduData, timeout, maxcount, false);
		int apduLen = byteArrayToInt(apduData, 0, 2);
		if((apduLen > 2) && (apduLen <= (apduData.length - 2))
			&& (apduData[apduLen + 2 - 2] == (byte)0x90)
			&& (apduData[apduLen + 2 - 1] == 0x00))
		{
			// The byte is sign-extended, so values of 0x80 or higher come back negative.
			return (int) apduData[2];
		}
		return -1;
	}
	
	/**
	 * 获取QCard的版本号
	 * @param type 0表示获取返回的QCard版本号，1表示获取内置的ADx版本号
	 * @return 版本号
	 */
	public synchronized String getVersion(int type)
	{
		if(type == 1)
		{
			return VERSION;
		}
		byte[] apduData = new byte[GETVERSION_APDU_CMD.length];
		System.arraycopy(GETVERSION_APDU_CMD, 0, apduData, 0, GETVERSION_APDU_CMD.length);
		long timeout = 2000;
		byte maxcount = 3;
		apduData = StandardApduCommand(apduData, timeout, maxcount, false);
		int apduLen = byteArrayToInt(apduData, 0, 2);
		if((apduLen > 3) && (apduLen <= (apduData.length - 2))
			&& (apduData[apduLen + 2 - 2] == (byte)0x90)
			&& (apduData[apduLen + 2 - 1] == 0x00))
		{
			// The first two payload bytes are printed as signed decimals joined by a dot.
			return Byte.toString(apduData[2])+ "." +Byte.toString(apduData[3]);
		}
		return null;
	}
	
	/**
	 * 获取QCard中安全模块(SE安全芯片)SID信息
	 * @param trackData：目前未使用
	 * @return 返回十六进制SID数据，null表示未获取到SID
	 */
	public synchronized String getSID(String trackData)
	{
		byte[] apduData = new byte[GETSID_APDU_CMD.length];
		System.arraycopy(GETSID_APDU_CMD, 0, apduData, 0, GETSID_APDU_CMD.length);
		long timeout = 2000;
		byte maxcount = 3;
		apduData = StandardApduCommand(apduData, timeout, maxcount, false);
		int apduLen = byteArrayToInt(apduData, 0, 2);
		if((apduLen >= 3) && (apduLen <= (apduData.length - 2))
			&& (apduData[apduLen + 2 - 2] == (byte)0x90)
			&& (apduData[apduLen + 2 - 1] == 0x00))
		{
			// At least two bytes must come before the status word; the hex string covers every
			// byte between the length header and the status word.
			if(apduLen - 2 > 1)
			{
				byte[] sid = new byte[apduLen - 2];
				System.arraycopy(apduData, 2, sid, 0, apduLen - 2);
				return ConvertTools.bytesToHexStr(sid);
			}
		}
		return null;
	}
	
	/**
	 * 释放所有的资源，包括关闭线程，播放器，录音器，关闭所有相关资源，恢复音量大小
	 */
	public void release() 
	{
		// Receiving is stopped first so that the capture thread is idle before the audio is torn
		// down.
		cancel();
		try 
		{
        	if(audioManager != null)
			{
				if(currentMusicStreamVolume >= 0)
				{
	        		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMusicStreamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//恢复媒体音量
	        		currentMusicStreamVolume = -1;
				}
				if(currentNotificationStreamVolume >= 0)
				{
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, currentNotificationStreamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);//恢复铃声音量	
					currentNotificationStreamVolume = -1;
				}
			}
		} 
		catch (Exception e) 
		{

		}
		try
		{
			// The capture thread owns the teardown: setting the reset flag and polling until it
			// has nulled both at and ar. If no thread runs, the objects are left as they are.
			if(((at != null) || (ar != null)) && m_recvThreadstate > 0)  // 如果有播放器或录音器且接收线程在运行，需要停止后才能继续操作
			{
				m_resetFlag = 1; 					// 重置播放器录音器状态,需要重置
				while((at != null) || (ar != null))
				{
					try
					{
				        Thread.sleep(10);
					}
					catch(Exception e)
					{
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.d(TAG,"Exception in release():"+e.getMessage());
		}
	}
	/**
	 * 从十六进制磁道数据中解析出卡号
	 */
	public synchronized String getCardNumber(String trackData, String publicKey, String privateKey)
	{
		// The first hex pair is the track length in bytes, doubled to count hex characters; for
		// example "0312345F00" gives 6 characters, "12345F", then "12345".
		if(trackData.length() < 4)
		{
			return "";
		}
		int track1Len = Integer.parseInt(trackData.substring(0, 2), 16) * 2;
		// Returns an empty string when the stated length does not leave at least one character
		// beyond the track.
		if(track1Len >= (trackData.length()-2))
		{
			return "";
		}
		String track1 = trackData.substring(2, track1Len+2);
		// Every 'F' is removed, not just trailing ones.
		track1 = track1.toUpperCase().replace("F", "");
		return track1;
	}
	/**
	 * 读取刷卡数据，并转换为十六进制字符串
	 * @param timeout: 超时时间，单位为毫秒
	 * @return 十六进制刷卡数据，""表示未读到
	 */
	public synchronized String getTrackData(long timeout)
	{
		// Relies on the layout from getTrackDataBytes: a zero high length byte, the length in byte
		// 1, then the payload.
		byte[] trackBytes = getTrackDataBytes(timeout);
		String result = "";
		if((trackBytes != null) && (trackBytes[0] == 0x00))
		{
			byte[] data = new byte[1];
			data[0] = trackBytes[1];
			int len = ConvertTools.ToUInt16(data, 0);
			// A length of 2 is a bare status word, returned as four hex characters.
			if(len == 2) {
				data= new byte[2];
				data[0] = trackBytes[2];
				data[1] = trackBytes[3];
				result = ConvertTools.bytesToHexStr(data);
			}
			else
			{
				data = new byte[1];
				data[0] = trackBytes[2];
				int Track1Len = ConvertTools.ToUInt16(data, 0);
				// The first payload byte is the account number length; both it and the remainder
				// must fall strictly between 0 and the total length, for example 20 total with 8
				// leaves 11.
				int Track2Len = len - 1 - Track1Len;
				if(Track1Len > 0 && Track1Len < len && Track2Len > 0 && Track2Len < len)
				{
					byte[] trackDataBytes = new byte[len];
					System.arraycopy(trackBytes, 2, trackDataBytes, 0, trackDataBytes.length);
					result = ConvertTools.bytesToHexStr(trackDataBytes);
				}
			}
		}
		return result;
	}
	/**
	 * 通过QCard获取刷卡信息（只接收数据，不发送指令）
	 * @param timeout: 超时时间，单位为毫秒
	 * @return QCard响应的刷卡信息数据，null表示未获取到有效数据
	 */
	private synchronized byte[] getTrackDataBytes(long timeout)
	{
		try
		{
			// Only listens, with one attempt, so the reader must send the track data on its own.
			byte[] apduData = StandardApduCommand(null, timeout, 1, false);
			int apduLen = byteArrayToInt(apduData, 0, 2);
			// A reply holding only a status word is passed back unchanged.
			if(apduLen == 2)
			{
				return apduData;
			}
			if((apduLen > 2) && (apduLen <= (apduData.length - 2)))
			{
				// Only replies with this fixed four-byte header are parsed; any other header
				// returns null.
				if((apduData[2] == (byte)0x90) && (apduData[3] == (byte)0xA5) && (apduData[4] == 0x00) && (apduData[5] == 0x00))
				{
					int addRandom = 0;
					int accountNumLen = byteArrayToInt(apduData, 6, 1);
					// The data length excludes the 4 header bytes, the length byte and the account
					// number; for example apduLen 40 and accountNumLen 10 give 25.
					int dataLen = apduLen - 4 - 1 - accountNumLen;
					int trackDataLen = byteArrayToInt(apduData, accountNumLen + 6 + 1, 1);
					// Rounded up to a multiple of 8, for example 13 becomes 16.
					int r = trackDataLen % 8;
					if(r != 0)
					{
						trackDataLen = trackDataLen + 8 - r;	// 按8字节对齐
					}
					// If 5 bytes or fewer follow the padded track data (25-1-16 = 8 in the
					// example, so no padding), the 8-byte randomArrary block is appended, preceded
					// by a length byte of 8.
					if(dataLen - 1 - trackDataLen <= 5)
					{
						addRandom = 1;		// 数据后需要追加8字节随机数
					}
					byte[] trackBytes;
					if(addRandom == 1)
					{
						// Output layout: length high byte copied from the reply, total length,
						// account number length, account number, data, and when padded, 8 and
						// eight bytes; byte 1 keeps only the low 8 bits of the total.
						int allLen = accountNumLen + 1 + dataLen + 9;
						trackBytes = new byte[allLen + 2];
						trackBytes[0] = apduData[0];
						trackBytes[1] = (byte) allLen;
						trackBytes[2] = (byte) accountNumLen;
						System.arraycopy(apduData, 7, trackBytes, 3, accountNumLen);
						System.arraycopy(apduData, accountNumLen + 7, trackBytes, accountNumLen + 3, dataLen);
						trackBytes[accountNumLen + 3 + dataLen] = 8;
						System.arraycopy(randomArrary, 0, trackBytes, accountNumLen + 3 + dataLen + 1, 8);
						return trackBytes;
					}
					if(addRandom == 0)
					{
						int allLen = accountNumLen + 1 + dataLen;
						trackBytes = new byte[allLen + 2];
						trackBytes[0] = apduData[0];
						trackBytes[1] = (byte) allLen;
						trackBytes[2] = (byte) accountNumLen;
						System.arraycopy(apduData, 7, trackBytes, 3, accountNumLen);
						System.arraycopy(apduData, accountNumLen + 7, trackBytes, accountNumLen + 3, dataLen);
						return trackBytes;
					}
					return null;
				}
				return null;
			}
		}
		catch(Exception e)
		{
      		Log.d(TAG,"Exception in getTrackData(): "+e.getMessage()); 
		}
		return null;
	}
	
	/**
	 * 停止接收数据，并等待接收线程停止接收
	 */
	private static void cancel()
	{
		// Keeps clearing the flag until the capture thread reports that it is idle, because the
		// thread may set m_recvState again while finishing a read.
		while((m_recvFlag != 0) || (m_recvState != 0))
		{
			m_recvFlag = 0;
			try
			{
				Thread.sleep(20);
			}
			catch(Exception e)
			{
			}
		}
	}
	
	/**
	 * 结束读卡
	 */
	public boolean endReadCard()
	{
		// Always returns false, whether or not a read was pending.
		cancel();
		return false;
	}
	
	/**
	 * 通过QCard加密数据
	 * @return 十六进制加密数据，""表示加密失败
	 */
	public synchronized String getEncData(String data, String encryptTrackData, String publicKey, String privateKey)
	{
		String encryptStrRes = "";
		// getBytes uses the platform default charset, so the byte count can differ from the string
		// length written into the result below.
		byte[] dataBytes = data.getBytes();
		byte[] cmd = new byte[ENCDATA_APDU_CMD.length + dataBytes.length];
		System.arraycopy(ENCDATA_APDU_CMD, 0, cmd, 0, ENCDATA_APDU_CMD.length);
		System.arraycopy(dataBytes, 0, cmd, ENCDATA_APDU_CMD.length, dataBytes.length);
		// The last template byte takes the data byte count; for "abc" the command is 10 bytes,
		// with 3 in that byte.
		cmd[ENCDATA_APDU_CMD.length - 1] = (byte) dataBytes.length;
		int cmdLenHigh = (cmd.length - 2) / 256;
		// The first two bytes hold the command length minus these two, big-endian: 0 and 8 for the
		// 10-byte example.
		cmd[0] = (byte) ((cmd.length - 2) >> 8);		// 指令长度高字节
		cmd[1] = (byte) (cmd.length - 2);				// 指令长度低字节
		byte[] apduData = StandardApduCommand(cmd, 3000, 3, false);
		ConvertTools.bytesToHexStr(apduData);
		int apduLen = byteArrayToInt(apduData, 0, 2);
		if((apduLen > 2) && (apduLen <= (apduData.length - 2))
			&& (apduData[apduLen + 2 - 2] == (byte)0x90)
			&& (apduData[apduLen + 2 - 1] == 0x00))
		{
			// The result starts with the string's character count, followed by the reply payload
			// without its status word.
			byte[] encdata = new byte[apduLen - 2 + 1];
			encdata[0] = (byte) data.length();
			System.arraycopy(apduData, 2, encdata, 1, encdata.length - 1);
			if(encdata != null)
			{
				encryptStrRes = ConvertTools.bytesToHexStr(encdata);
			}
		}
		return encryptStrRes;
	}
	
	/**
	 * 按apduType格式发送APDU指令，并把响应按 SSC、状态、数据、异或校验 的格式写入res
	 * @return 0成功，1无需发送的指令，-3无响应，-4指令过短
	 */
	public synchronized int adxApduCommand(byte[] bytes, long timeout, byte[] res)
	{
		byte[] SSC = new byte[2];
		byte[] resTMP = new byte[128];
		SSC[0] = bytes[0];
		SSC[1] = bytes[1];
		// Type 0 unwraps the input before sending it, and type 1 sends it unchanged; with any
		// other type resTMP stays zero-filled and a zero-length response is written.
		if(apduType == 0)
		{
			if(bytes.length <= 6)
			{
				return -4;
			}
			// These specific input patterns are answered with 1 and nothing is sent.
			if((bytes[2] == 1 && bytes[3] == 3 && bytes[4] == 0)
					|| (bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 1 && bytes[3] == 2
							&& bytes[4] == 0 && bytes[5] == 1 && bytes[6] == 0)
					|| (bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 1 && bytes[3] == 1
							&& bytes[4] == 0 && bytes[5] == 0 && bytes[6] == 0)
					|| apduType == 1)
			{
				return 1;
			}
			// The first four bytes and the last byte are dropped; a 12-byte input sends the 7
			// bytes from index 4 to 10.
			int bytesTMPLen = bytes.length - 4 - 1;
			byte[] bytesTMP = new byte[bytesTMPLen];
			System.arraycopy(bytes, 4, bytesTMP, 0, bytesTMPLen);
			resTMP = StandardApduCommand(bytesTMP, timeout, 3, false);
			// The empty two-byte result from StandardApduCommand is treated as no response.
			if(resTMP.length <= 2)
			{
				return -3;
			}
		}
		else if(apduType == 1)
		{
			resTMP = StandardApduCommand(bytes, timeout, 3, false);
			if(resTMP.length <= 2)
			{
				return -3;
			}
		}
		res[0] = SSC[0];
		res[1] = SSC[1];
		res[2] = 0;
		res[3] = 0;
		// The copy length is the response's own length field plus 2, so res needs room for that
		// plus 5 bytes.
		int resTMPLen = ConvertTools.ToUInt16(new byte[]{resTMP[0], resTMP[1]}, 0) + 2;
		System.arraycopy(resTMP, 0, res, 4, resTMPLen);
		// Responses made only of a status word have certain status values mapped to 0x0F error
		// codes in res[2..3]; other values leave 0,0.
		if(resTMPLen == 4)		// 只有状态字时转换错误码
		{
			if(resTMP[2] == 0x7E && resTMP[3] == 0x00)
			{
				res[2] = 0x0F;
				res[3] = 0x01;
			}
			else if(resTMP[2] == 0x7D && resTMP[3] == 0x00)
			{
				res[2] = 0x0F;
				res[3] = 0x02;
			}
			else if(resTMP[2] == 0x6D && resTMP[3] == 0x00)
			{
				res[2] = 0x0F;
				res[3] = 0x03;
			}
		}
		// The check byte is the XOR of every byte before it; with a 4-byte response, res[8] is the
		// XOR of res[0] to res[7].
		res[resTMPLen + 4] = 0;
		for(int i = 0; i < resTMPLen + 4; i++)		// 异或校验
		{
			res[resTMPLen + 4] ^= res[i];
		}
		return 0;
	}
	
	public synchronized void setApduType(int type)
	{
		apduType = type;
	}
	
	public int getApduType()
	{
		return apduType;
	}
	
	public synchronized void setRateType(int type)
	{
		rateType = type;
	}
	
	public int getRateType()
	{
		return rateType;
	}
	
	public void setHandsetPlug(int state)
	{
		// send, receive and the playback loop in send check for 1; any other value makes them stop
		// or refuse.
		handset_plug = state;
	}
	
	/**
	 * 读取文件的全部内容
	 * @return 文件内容，文件不存在或出错时返回null
	 */
	public static byte[] readFromFile(String fileName)
	{
		byte[] buffer;
		try
		{
			File file = new File(fileName);
			if(!file.exists())
			{
				buffer = null;
			}
			else
			{
				// The whole file is read with one read call into a buffer of the file's length; a
				// missing file or any exception gives null.
				buffer = new byte[(int) file.length()];
				FileInputStream istream = new FileInputStream(file);
				try
				{
					istream.read(buffer);
				}
				finally
				{
					istream.close();
				}
			}
		}
		catch(Exception e)
		{
			Log.d(TAG, "Exception in readFromFile():" + e.getMessage());
			buffer = null;
		}
		return buffer;
	}
	
	/**
	 * 把数据列表依次写入文件，文件已存在时先删除
	 */
	public static void saveToFile(ArrayList<byte[]> list, String fileName)
	{
		try
		{
			// Any existing file is replaced, and the buffers are written back to back in list
			// order.
			File file = new File(fileName);
			if(!file.exists())
			{
				Log.d(TAG, "Create the file:" + fileName);
				file.createNewFile();
			}
			else
			{
				file.delete();
				file.createNewFile();
			}
			FileOutputStream stream = new FileOutputStream(new File(fileName));
			try
			{
				for(int i = 0; i < list.size(); i++)
				{
					stream.write(list.get(i));
				}
				stream.flush();
			}
			finally
			{
				stream.close();
			}
		}
		catch(Exception e)
		{
			Log.d(TAG, "Exception in readFromFile():" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 播放文件中的音频数据
	 */
	public synchronized void play(String playFileName)
	{
		if((running == false) || (currentPhoneState != TelephonyManager.CALL_STATE_IDLE))
			return;
		try
		{
			// The file is written into the static track built by init, so its size is limited by
			// that track's capacity.
			init();
			byte[] playbuffer = readFromFile(playFileName);
			if(playbuffer != null)
			{
				Thread.sleep(100);
				at.setPlaybackHeadPosition(0);
				at.reloadStaticData();
				at.write(playbuffer, 0, playbuffer.length);
				at.play();
				while(true)
				{
					// The head position is in frames, so it is doubled to get bytes; stopping
					// before the end triggers a full release.
					int playbackHeadPosition = at.getPlaybackHeadPosition() * 2;
					if((playbackHeadPosition >= playbuffer.length) || (at.getPlayState() != AudioTrack.PLAYSTATE_PLAYING))
					{
						at.stop();
						if(playbackHeadPosition < playbuffer.length)
						{
							release();
						}
						return;
					}
					Thread.sleep(1);
				}
			}
		}
		catch(Exception e)
		{
			release();
			Log.d(TAG, "Exception in play():" + e.getMessage());
		}
	}
	
	/**
	 * 录音并保存到文件
	 * @param time 录音时长，单位为秒，<=0表示不限时
	 */
	public synchronized void record(String recoFileName, int time)
	{
		if((running == false) || (currentPhoneState != TelephonyManager.CALL_STATE_IDLE))
			return;
		try
		{
			init();
			m_list_filedata.clear();
			long begintime = System.currentTimeMillis();
			// Time is in seconds; zero or less records until the capture thread stops.
			long utimeout = time * 1000;
			m_list_recvdata.clear();
			m_recvFlag = 1;
			while((m_recvThreadstate > 0) && (m_recvFlag > 0))
			{
				if(m_list_recvdata.size() <= 0)
				{
					try
					{
						Thread.sleep(10);
					}
					catch(Exception e)
					{
					}
					if((time > 0) && (System.currentTimeMillis() - begintime >= utimeout))
					{
						m_recvFlag = 0;
					}
					continue;
				}
				byte[] recobuffer = m_list_recvdata.get(0);
				// Each chunk is copied before its buffer goes back to the pool, since the capture
				// thread will overwrite the buffer on a later read.
				byte[] temp = new byte[recobuffer.length];
				System.arraycopy(recobuffer, 0, temp, 0, recobuffer.length);
				m_list_filedata.add(temp);
				m_list_recvdata.remove(0);
				m_list_buffer.add(recobuffer);
				if((time > 0) && (System.currentTimeMillis() - begintime >= utimeout))
				{
					m_recvFlag = 0;
				}
			}
			while(m_recvState == 1)
			{
				Thread.sleep(10);
			}
			while(m_list_recvdata.size() > 0)
			{
				byte[] recobuffer = m_list_recvdata.get(0);
				byte[] temp = new byte[recobuffer.length];
				System.arraycopy(recobuffer, 0, temp, 0, recobuffer.length);
				m_list_filedata.add(temp);
				m_list_recvdata.remove(0);
				m_list_buffer.add(recobuffer);
			}
			saveToFile(m_list_filedata, recoFileName);
		}
		catch(Exception e)
		{
			m_recvFlag = 0;
			m_recvState = 0;
			Log.d(TAG, "Exception in record():" + e.getMessage());
		}
	}
	
	/**
	 * 播放文件中的音频数据，同时录音并保存到文件
	 */
	public synchronized void recordPlay(String playFileName, String recoFileName)
	{
		if((running == false) || (currentPhoneState != TelephonyManager.CALL_STATE_IDLE))
			return;
		try
		{
			init();
			m_list_filedata.clear();
			byte[] playbuffer = readFromFile(playFileName);
			if(playbuffer != null)
			{
				m_list_recvdata.clear();
				m_recvFlag = 1;
				Thread.sleep(100);
				at.setPlaybackHeadPosition(0);
				at.reloadStaticData();
				at.write(playbuffer, 0, playbuffer.length);
				at.play();
				int playbackHeadPosition;
				// Runs until playback has reached the end and the queue is empty, copying captured
				// chunks as they arrive.
				while((m_list_recvdata.size() > 0)
						|| ((playbackHeadPosition = at.getPlaybackHeadPosition() * 2) < playbuffer.length))
				{
					if(m_list_recvdata.size() <= 0)
					{
						playbackHeadPosition = at.getPlaybackHeadPosition() * 2;
						if(at.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
						{
							break;
						}
						Thread.sleep(1);
						continue;
					}
					byte[] recobuffer = m_list_recvdata.get(0);
					byte[] temp = new byte[recobuffer.length];
					System.arraycopy(recobuffer, 0, temp, 0, recobuffer.length);
					m_list_filedata.add(temp);
					m_list_recvdata.remove(0);
					m_list_buffer.add(recobuffer);
					playbackHeadPosition = at.getPlaybackHeadPosition() * 2;
					if((playbackHeadPosition >= playbuffer.length) || (at.getPlayState() != AudioTrack.PLAYSTATE_PLAYING))
					{
						break;
					}
					Thread.sleep(1);
				}
				at.stop();
				// Capture is switched off only after playback stops; the wait and drain below keep
				// the chunks captured during the last read.
				m_recvFlag = 0;
				while(m_recvState == 1)
				{
					Thread.sleep(10);
				}
				while(m_list_recvdata.size() > 0)
				{
					byte[] recobuffer = m_list_recvdata.get(0);
					byte[] temp = new byte[recobuffer.length];
					System.arraycopy(recobuffer, 0, temp, 0, recobuffer.length);
					m_list_filedata.add(temp);
					m_list_recvdata.remove(0);
					m_list_buffer.add(recobuffer);
				}
				saveToFile(m_list_filedata, recoFileName);
				if(playbackHeadPosition < playbuffer.length)
				{
					release();
				}
			}
		}
		catch(Exception e)
		{
			m_recvFlag = 0;
			m_recvState = 0;
			release();
			Log.d(TAG, "Exception in testRecorder():" + e.getMessage());
		}
	}
	
	/**
	 * 播放文件中的音频数据
	 * @param playMode 1表示使用扬声器通话模式播放
	 */
	public synchronized void play(String playFileName, int playMode)
	{
		if((running == false) || (currentPhoneState != TelephonyManager.CALL_STATE_IDLE))
			return;
		int mode = 0;
		try
		{
			init();
			byte[] playbuffer = readFromFile(playFileName);
			if(playMode == 1)
			{
				// The old audio mode is saved so that every exit path can restore it after
				// speakerphone playback.
				mode = audioManager.getMode();
				audioManager.setSpeakerphoneOn(true);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
			if(playbuffer != null)
			{
				Thread.sleep(100);
				int playBufferLen;
				// Playback is clipped to m_audioTrackBufferSize, the static track capacity set by
				// init; a longer file therefore counts as unfinished below and triggers a release.
				if(playbuffer.length > m_audioTrackBufferSize)
				{
					playBufferLen = m_audioTrackBufferSize;
				}
				else
				{
					playBufferLen = playbuffer.length;
				}
				at.setPlaybackHeadPosition(0);
				at.reloadStaticData();
				at.write(playbuffer, 0, playBufferLen);
				at.play();
				while(true)
				{
					int playbackHeadPosition = at.getPlaybackHeadPosition() * 2;
					if((playbackHeadPosition >= playBufferLen) || (at.getPlayState() != AudioTrack.PLAYSTATE_PLAYING))
					{
						at.stop();
						if(playMode == 1)
						{
							audioManager.setSpeakerphoneOn(false);
							audioManager.setMode(mode);
						}
						if(playbackHeadPosition < playbuffer.length)
						{
							release();
						}
						return;
					}
					Thread.sleep(1);
				}
			}
			if(playMode == 1)
			{
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(mode);
			}
		}
		catch(Exception e)
		{
			if(playMode == 1)
			{
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(mode);
			}
			release();
			Log.d(TAG, "Exception in play():" + e.getMessage());
		}
	}
}
