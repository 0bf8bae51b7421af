/*
 * Device access contract: resource release, tagged control, and transmit, write and read, with
 * lengths returned through one-element arrays.
 */
package by.peltelin.android.feitian;

public interface IDeviceConnect {

    void releaseReource();

    int deviceIctl(String Tag, Object obj);

    int deviceTransmit(byte[] sendDataBuf, int sendDataLen, byte[] recvDataBuf, int[] recvLen);

    int deviceWrite(byte[] writeBuf, int bufLen);

    int deviceRead(byte[] readBuf, int[] recvLen);
}
