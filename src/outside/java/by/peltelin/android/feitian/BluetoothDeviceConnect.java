/*
 * Connects a card reader, reached over a pair of byte streams, to the IDeviceConnect calls. A
 * background ReadThread reads the input stream. While a reply is awaited (isRecvApdu) it appends
 * chunks to the shared DATA buffer and wakes the caller once the buffered count equals the frame's
 * length field plus 10. It also turns 0x50 status packets into 0xE001 messages on the Handler set
 * through deviceIctl. deviceWrite sends a command and arms buffering, then deviceRead parses one
 * frame from DATA through blueToothRead, getPipeByte and dropPipeBytes, and finally clears
 * TOTALLEN; the instance monitor guards the buffer state and carries the wait/notify handshake.
 */
package by.peltelin.android.feitian;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class BluetoothDeviceConnect implements IDeviceConnect {
    private static final String TAG = BluetoothDeviceConnect.class.getSimpleName();
    private Handler handler = null;

    /**
     * Static, so every instance shares these buffers; mRecvBuf holds the frame being parsed at the
     * same offsets the bytes have in DATA.
     */
    private static byte[] mRecvBuf = new byte[8192];
    private static byte[] mSendBuf = new byte[8192];

    private int[] mRecvLen = new int[1];
    private int[] mSendLen = new int[1];

    /**
     * The reader thread checks this without locking, hence volatile, and only appends bytes to
     * DATA while it is true.
     */
    private volatile boolean isRecvApdu = false;
    private boolean isDataComing = false;
    /**
     * Number of valid bytes at the start of DATA; read and written only under this object's
     * monitor.
     */
    private int TOTALLEN = 0;
    private static byte[] DATA = new byte[8192];

    private ReadThread mreadThread;
    private OutputStream outputStream;


    public BluetoothDeviceConnect(InputStream inputStream, OutputStream outputStream) {
        this.outputStream = outputStream;
        mreadThread = new ReadThread(inputStream);
        mreadThread.start();
    }

    /**
     * Waits on this monitor until notifyDataComing sets isDataComing, re-waiting for the remaining
     * time after a wakeup without data; e.g. a 50000 ms wait woken at 20000 ms waits 30000 more.
     * Returns 0 on data and 0xF004 once the whole timeout has passed; an interrupt is only logged
     * and the wait goes on.
     */
    synchronized int waitForDataComing(long timeout) {
        if (!isDataComing) {
            long startDate = System.currentTimeMillis();
            for (; ; ) {
                try {
                    wait(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isDataComing) {
                    return 0;
                }

                long curDate = System.currentTimeMillis();
                if ((curDate - startDate) >= timeout) {
                    return 0xF004;
                }
                timeout -= (curDate - startDate);
                startDate = curDate;
            }
        }
        return 0;
    }

    /**
     * Called by the reader thread while it already holds this monitor, so setting the flag and
     * notifying cannot interleave with the check in waitForDataComing.
     */
    synchronized void notifyDataComing() {
        isDataComing = true;
        notify();
    }


    /**
     * Blocks until at least i plus len bytes of the current response are buffered in DATA. It then copies
     * len bytes from offset i into inputBuf at the same offset. Returns 0xF004 on timeout and
     * 0x0264 on an exception.
     */
    private int getPipeByte(byte[] inputBuf, int i, int len) {
        int ret;
        try {
            while (true) {
                synchronized (this) {
                    // If not enough bytes are buffered yet, the flag is cleared under the lock so
                    // that only a notify arriving after this point ends the next wait.
                    if (TOTALLEN >= i + len) {
                        break;
                    }
                    isDataComing = false;
                }
                ret = waitForDataComing(50000);
                // 0 means the reader signalled, so the count is checked again; only a timeout
                // leaves the loop.
                if (ret != 0xf004) {
                    continue;
                }
                return ret;
            }
            System.arraycopy(DATA, i, inputBuf, i, len);
        } catch (Exception e) {
            e.printStackTrace();
            return 0x0264;
        }
        return 0;
    }

    /**
     * Shifts the remaining bytes down so the next parse starts at offset 0, and re-arms buffering
     * because the reader clears isRecvApdu after a complete frame.
     */
    private synchronized void dropPipeBytes(int n) {
        TOTALLEN -= n;
        System.arraycopy(DATA, n, DATA, 0, TOTALLEN);
        isRecvApdu = true;
    }

    /**
     * A first byte with the high bit set starts a 10-byte header, 0x50 starts a two-byte status
     * packet, and any other byte is dropped to resynchronise. Returns 0 with the frame in
     * readDataBuff, 0xf001 with only the header, or an error code.
     */
    private int blueToothRead(byte[] readDataBuff, int[] readLen) {
        isRecvApdu = true;
        int ret = 0;

        while (true) {
            ret = getPipeByte(mRecvBuf, 0, 1);
            if (ret != 0) {
                ret = 0x0264;
                break;
            }
            if ((mRecvBuf[0] & 0x80) == 0x80) {
                ret = getPipeByte(mRecvBuf, 1, 9);
                if (ret == 0) {
                    // Bit 0x40 of header byte 8 makes the header the whole reply.
                    if ((mRecvBuf[8] & 0x40) != 0) {
                        isRecvApdu = false;
                        System.arraycopy(mRecvBuf, 0, readDataBuff, 0, 10);
                        readLen[0] = 10;
                        return 0xf001;
                    }
                    // Bit 0x80 of byte 7 marks a header to skip; it is dropped and scanning
                    // continues.
                    if ((mRecvBuf[7] & 0x80) != 0) {
                        dropPipeBytes(10);
                        continue;
                    }
                    // Frame size is the field Tool.dw2i reads from offset 1 plus the 10 header
                    // bytes; a field of 5 gives 15 and fetches bytes 10 to 14. Sums below 10 or
                    // beyond either buffer are rejected.
                    int len = Tool.dw2i(mRecvBuf, 1);
                    len += 10;
                    if (len < 10 || len > mRecvBuf.length || len > readDataBuff.length) {
                        ret = 0x0264;
                        break;
                    }
                    if (len > 10) {
                        ret = getPipeByte(mRecvBuf, 10, len - 10);
                    }
                    System.arraycopy(mRecvBuf, 0, readDataBuff, 0, len);
                    readLen[0] = len;
                    break;
                }
            }else if(mRecvBuf[0] != (byte)0x50){
                Log.d(TAG, "BlueToothRead: ");
                dropPipeBytes(1);
                continue;
            }else{
                // The status byte is forwarded as an 0xE001 message (2 gives arg1 3, 3 gives arg1
                // 1), both bytes are dropped and scanning goes on for the reply frame.
                ret = getPipeByte(mRecvBuf, 1, 1);
                if(ret == 0){
                    dropPipeBytes(2);
                    if(handler != null){
                        if(mRecvBuf[1] == 2){
                            handler.obtainMessage(0xE001, 3, -1).sendToTarget();
                            continue;
                        }else if(mRecvBuf[1] == 3){
                            handler.obtainMessage(0xE001, 1, -1).sendToTarget();
                            continue;
                        }else{
                            Log.d(TAG, "BlueToothRead: ");
                            continue;
                        }
                    }
                    continue;
                }
            }
            // Reached after a failed fetch or a copied frame; ret carries the result.
            break;
        }
        isRecvApdu = false;
        return ret;
    }


    public int deviceWrite(byte[] writeDataBuff, int writeLen) {
        try {
            // Armed before writing so that a reply arriving right after the write is buffered
            // instead of being taken as a status packet.
            isRecvApdu = true;
            outputStream.write(writeDataBuff, 0, writeLen);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            isRecvApdu = false;
            return 0x0264;
        }
        return 0;
    }

    public int deviceRead(byte[] readDataBuff, int[] readLen) {
        int ret = 0;
        ret = blueToothRead(readDataBuff, readLen);
        // Discards any bytes left after the frame so the next reply starts at offset 0.
        synchronized (this) {
            TOTALLEN = 0;
        }
        return ret;
    }

    public int deviceTransmit(byte[] writeDataBuff, int writeLen, byte[] readDataBuff, int[] readLen) {
        return 0;
    }

    /**
     * Tag is ignored; obj is cast to Handler, so a non-null object of another type throws
     * ClassCastException.
     */
    public int deviceIctl(String Tag, Object obj) {
        handler = (Handler) obj;
        return 0;
    }

    /**
     * Only clears the reader's loop flag; the thread stops once its current read returns.
     */
    public void releaseReource() {
        mreadThread.cancel();
    }

    private class ReadThread extends Thread {
        private boolean isCanRead=true;
        private InputStream inputStream;

        public ReadThread(InputStream inputStream){
            this.inputStream = inputStream;
        }

        @Override
        public void run() {
            int len=0;
            byte[] buffer = new byte[1024];
            // Ends on end of stream, on an IOException or after cancel.
            while (isCanRead) {
                try {
                    Log.d("logba", "run : buffer=" + Arrays.asList(buffer)+" buffer.length="+buffer.length);
                    len = inputStream.read(buffer,0,buffer.length);
                    if (len < 0) {
                        isCanRead = false;
                        break;
                    }
                    Log.d("logba", "run : len=" + len);
                    if (!isRecvApdu) {//接收到得数据不在iccSatus请求时,判断开卡，关卡 消息，

                        // Byte 1 values of 2 and 3 become 0xE001 messages; other chunks are only
                        // logged and dropped.
                        if (buffer[0] == 0x50) {
                            if(handler != null){
                                if(buffer[1] == 2){
                                    Log.d("logba", "run : send card absent");
                                    handler.obtainMessage(0xE001, 3, -1).sendToTarget();
                                }else if(buffer[1] == 3){
                                    Log.d("logba", "run : send card presend");
                                    handler.obtainMessage(0xE001, 1, -1).sendToTarget();
                                }
                            }
                        } else {
                            Log.d("logba", "run len=" + len + " dirty data");
                        }
                        continue;
                    }else {//接收到的数据是在iccStatus请求请求时，判断返回的数据是不是完整的，如果不是，则拼接下一次的数据
                        Log.d("logba", "run : apdu data len=" + len);
                        // A lone two-byte status packet is still forwarded during a pending reply
                        // rather than appended to DATA.
                        if (buffer[0] == 0x50 && (buffer[1] == 2 || buffer[1] == 3) && len == 2) {
                            if (handler != null) {
                                if (buffer[1] == 2) {
                                    Log.d("logba", "run : send card absent");
                                    handler.obtainMessage(0xE001, 3, -1).sendToTarget();
                                } else if (buffer[1] == 3) {
                                    Log.d("logba", "run : send card present");
                                    handler.obtainMessage(0xE001, 1, -1).sendToTarget();
                                }
                            }
                            continue;
                        }

                        synchronized (BluetoothDeviceConnect.this) {
                            // A chunk that would overflow DATA discards everything buffered so
                            // far, this chunk included.
                            if (TOTALLEN + len > DATA.length) {
                                TOTALLEN = 0;
                                continue;
                            }
                            System.arraycopy(buffer, 0, DATA, TOTALLEN, len);
                            // The length field is read after copying, from the frame at DATA's
                            // start. Waiters are woken only when the count matches it exactly,
                            // e.g. a field of 5 wakes them at 15 bytes, and later chunks are then
                            // treated as status until dropPipeBytes re-arms.
                            int datalen = Tool.dw2i(DATA, 1) + 10;
                            TOTALLEN = TOTALLEN + len;
                            if (datalen == TOTALLEN) {
                                isRecvApdu = false;
                                notifyDataComing();
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    isCanRead=false;
                }
            }
        }

        public void cancel(){
            isCanRead=false;
        }
    }
}
