/*
 * Drives one USB smart-card reader through the Android USB host API. open() picks the bulk-in,
 * bulk-out and interrupt-in endpoints of interface 0, opens and claims the device, and reads two
 * string descriptors for the manufacturer and reader names. deviceTransmit() writes a command on
 * bulk-out and reads the reply from bulk-in. deviceIctl() hands over a Handler and starts a thread
 * that polls for card status and posts each result to it. The connection and endpoints are shared
 * fields, so open() must succeed before any transfer or polling works; until then the transfers
 * fail with their error codes.
 */
package by.peltelin.android.feitian;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;

public class UsbDeviceConnect implements IDeviceConnect {

    /**
     * Compared with UsbEndpoint.getType() and getDirection(); the values are the interrupt, bulk,
     * out and in codes of the USB specification.
     */
    public static final int USB_ENDPOINT_XFER_INT = 3;
    private static final int USB_ENDPOINT_XFER_BULK = 2;
    private static final int USB_DIR_OUT = 0;
    private static final int USB_DIR_IN = 0x80;
    private static final int CMD_BUF_SIZE = 65536 + 10;

    private UsbManager mUsbManger = null;
    private UsbDevice mUsbDevice = null;
    /**
     * Non-null only between a successful open() and close(); every transfer goes through it.
     */
    public UsbDeviceConnection mConnection = null;
    private UsbInterface mIntf = null;
    private myThread mThread;
    private String mReaderName = "";
    private String mManufacturerName = "";
    private Handler mHandler;
    private UsbEndpoint mPointIn;
    private UsbEndpoint mPointOut;
    private UsbEndpoint mIntPointIn;
    private boolean isDebug = true;
    private UsbDeviceConnect mUsbDeviceConnection = null;

    public UsbDeviceConnect(UsbManager manager, UsbDevice device) {
        mUsbManger = manager;
        mUsbDevice = device;
        mThread = new myThread();
    }

    /**
     * Logs only while isDebug is set. Reads and writes pass only their byte counts through here.
     */
    void Dprintf(String tag, String str) {

        if (isDebug)
            Log.d(tag, str);
    }

    /**
     * 获得读卡器Model
     *
     * @return string
     */
    public String getReaderName() {

        return mReaderName;
    }

    /**
     * 检测卡状态
     *
     * @param iDelay timeout of the interrupt transfer
     * @return 3 if the card was removed, 1 if one was inserted, 2 otherwise, 61441 on failure
     */
    public int checkCardStatues(int iDelay) {
        int iret;
        byte[] recvBuffer = new byte[16];
        int postion = 1;
        try {
            // Only a reply of exactly 2 bytes is decoded, with the status in its second byte. A
            // timeout, a reply of any other length, or an exception (for example while mConnection
            // is still null) gives 61441.
            iret = mConnection.bulkTransfer(mIntPointIn, recvBuffer,
                    recvBuffer.length, iDelay);

            if (iret == 2) {
                if ((recvBuffer[postion] & 0xff) == 0x02) {
                    return 3;
                } else if ((recvBuffer[postion] & 0xff) == 0x03) {
                    return 1;
                } else {
                    return 2;
                }
            }
        } catch (Exception e) {
            return 61441;
        }
        return 61441;
    }

    class myThread extends Thread {
        int ret;

        @Override
        public void run() {
            // Polls with a zero timeout while a handler is set. Every result other than 61441
            // posts message 57345 with the status in arg1, so a reply with neither known code
            // still posts 2. The first 61441 ends the thread for good.
            while (mHandler != null) {

                ret = checkCardStatues(0);
                if (ret == 61441) {
                    break;
                } else if (3 == ret) {

                    mHandler.obtainMessage(57345,
                            ret, -1).sendToTarget();

                } else if (1 == ret) {

                    mHandler.obtainMessage(57345,
                            ret, -1).sendToTarget();
                } else {
                    mHandler.obtainMessage(57345,
                            2, -1)
                            .sendToTarget();
                }
            }
        }
    }

    /**
     * 关闭设备
     *
     * @return 0 if a connection was closed, 61441 otherwise
     */

    // Close Reader communication
    public int close() {

        if (mConnection != null) {

            // The interface is released before the connection closes; when nothing is open the
            // call returns 61441 and changes nothing.
            mConnection.releaseInterface(mIntf);
            mConnection.close();
            mConnection = null;
            return 0;
        } else {

            return 61441;
        }
    }

    /**
     * open() - open reader communication interface
     *
     * @return error code
     */
    public int open() {

        // Any other vendor ID is rejected with 61443 before the device is touched.
        if (mUsbDevice.getVendorId() != (0x096e)) {

            return 61443;
        }

        // Looking for the endpoints
        close();
        // The close() just before this drops a connection left by an earlier open(), so a second
        // open() does not leave the first one claimed.
        mIntf = mUsbDevice.getInterface(0);
        int numEndpoint = mIntf.getEndpointCount();

        // Endpoints are sorted by type and direction; if two share a kind, the last one found is
        // kept.
        for (int i = 0; i < numEndpoint; i++) {

            UsbEndpoint ep = mIntf.getEndpoint(i);
            int epDir = ep.getDirection();
            int epType = ep.getType();

            if (USB_ENDPOINT_XFER_BULK == epType) {

                if (epDir == USB_DIR_OUT) {

                    mPointOut = ep;

                } else if (USB_DIR_IN == epDir) {

                    mPointIn = ep;
                }

            } else if (USB_ENDPOINT_XFER_INT == epType) {

                if (USB_DIR_IN == epDir) {

                    mIntPointIn = ep;
                }
            }
        }

        // Bulk in and out are required, checked before the device is opened; the interrupt
        // endpoint is not required here.
        if (mPointIn == null || mPointOut == null)
            return 65281;

        mConnection = mUsbManger.openDevice(mUsbDevice);

        if (mConnection == null) {

            return 65281;
        }

        // Claim the interface exclusively
        mConnection.claimInterface(mIntf, true);

        // Read the manufacturer string descriptor
        int nBytes, nIndex;
        byte[] sBbuffer = new byte[256];
        // Standard GET_DESCRIPTOR request (0x06) for string descriptor index 1 with language ID 0.
        // Byte 0 of the reply is its length and byte 1 its type, where 0x03 means a string.
        nBytes = mConnection.controlTransfer(USB_DIR_IN, 0x06, ((0x03 << 8) | 0x01), 0,
                sBbuffer, sBbuffer.length, 2000);

        mManufacturerName = "";

        if (nBytes < 2) {

            // Fewer than 2 bytes cannot hold a descriptor header, so the fixed name is used.
            mManufacturerName += "FT CCID Card";

        } else if ((sBbuffer[1] & 0xff) == 0x03) {

            // The text is UTF-16LE from byte 2 on, and only each low byte is kept: a descriptor of
            // length 8 gives the characters at bytes 2, 4 and 6, three in all.
            for (nIndex = 2; nIndex < (sBbuffer[0] & 0xff); nIndex += 2)
                mManufacturerName += (char) sBbuffer[nIndex];

        } else {

            mManufacturerName += "FT CCID Card";
        }

        // Get Reader Name
        nBytes = mConnection.controlTransfer(USB_DIR_IN, 0x06, ((0x03 << 8) | 0x02), 0,
                sBbuffer, sBbuffer.length, 2000);

        mReaderName = "";

        // Same parsing for string index 2, with "unknown" as the fallback.
        if (nBytes < 2) {
            mReaderName += "unknown";
        } else if ((sBbuffer[1] & 0xff) == 0x03) {
            for (nIndex = 2; nIndex < (sBbuffer[0] & 0xff); nIndex += 2)
                mReaderName += (char) sBbuffer[nIndex];
        } else {
            mReaderName += "unknown";
        }

        return 0;
    }

    public String getManufacturerName() {

        return mManufacturerName;
    }

    public int getVendorId() {

        // 65281 also serves as the value when no device is set.
        if (mUsbDevice == null)
            return 65281;

        return mUsbDevice.getVendorId();
    }

    public int getProductId() {

        if (mUsbDevice == null)
            return 65281;

        return mUsbDevice.getProductId();
    }

    @Override
    public int deviceRead(byte[] out, int[] nOutLen) {

        int nLen = 0;

        try {

            do {
                // Each pass overwrites out from index 0 with a 6-second timeout. While bit 0x80 of
                // byte 7 is set it reads again, so only the last block stays in out, and any block
                // under 10 bytes fails at once.
                nLen = mConnection.bulkTransfer(mPointIn, out, out.length, 6000);
                nOutLen[0] = nLen;
                String strLog = "length=" + nLen;
                Dprintf("usb read", strLog);
                if (nLen < 10)
                    return 65281;

            } while ((out[7] & (byte) 0x80) != 0);
            // A final block with bit 0x40 of byte 8 set is reported as failure, though nOutLen
            // still holds its length.
            if ((out[8] & (byte) 0x40) != 0)
                return 65281;

        } catch (Exception e) {

            // On an exception the caller sees a zero length alongside the error code.
            nOutLen[0] = 0;
            return 65281;
        }

        return 0;
    }

    @Override
    public int deviceWrite(byte[] out, int nOutLen) {
        int nRet = 0;

        try {

            String strLog = "length=" + nOutLen;
            Dprintf("usb write", strLog);
            // Returns 0 only when bulkTransfer sends every requested byte.
            if (mConnection.bulkTransfer(mPointOut, out, nOutLen, 2000) != nOutLen)
                return 65281;

        } catch (Exception e) {

            return 65281;
        }

        return nRet;
    }

    // Send and Recv operations
    @Override
    public int deviceTransmit(byte[] in, int nInLen, byte[] out, int[] nOutlen) {

        // A failed write maps to 61441, apart from the 65281 codes that deviceRead returns.
        if (deviceWrite(in, nInLen) != 0)
            return 61441;

        return deviceRead(out, nOutlen);
    }

    @Override
    public int deviceIctl(String TAG, Object arg1) {

        // arg1 must be a Handler or the cast throws; TAG is not used. Thread.start() runs only
        // once per thread, so a second call throws IllegalThreadStateException.
        mHandler = (Handler) arg1;
        mThread.start();
        return 0;
    }

    @Override
    public void releaseReource() {
    }
}
