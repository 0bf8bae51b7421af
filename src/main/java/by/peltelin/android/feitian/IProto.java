/*
 * Protocol-layer contract: a tagged control call plus send, receive and transmit, with the
 * received length returned in recvLen[0].
 */
package by.peltelin.android.feitian;

public interface IProto {
    int protoIctl(String Tag, String value);

    int protoSend(byte[] sendDataBuff, int sendLen);

    int protoRecv(byte[] recvDataBuff, int[] recvLen);

    int protoTransmit(byte[] sendDataBuff, int sendLen, byte[] recvDataBuff, int[] recvLen);
}
