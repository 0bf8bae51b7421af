/*
 * Sends a command to the card through CardCmd as a chain of frames and gathers the chained reply.
 * Only protoTransmit acts; the other three methods return 0 and do nothing. The send phase cuts
 * the command into chunks and reads a reply after each chunk that is not final. The receive phase
 * then appends each reply's payload after its 10-byte header, asking for the next part until a
 * status byte ends the chain.
 */
package by.peltelin.android.feitian;

public class ProtocolExtended implements IProto {

    private static final int CMD_BUF_SIZE = 4096;
    private static final int MAX_CCID_MESSAGE_LEN = 271;

    private CardCmd mCmd;

    public ProtocolExtended(CardCmd cmd) {
        mCmd = cmd;
    }

    @Override
    public int protoIctl(String Tag, String value) {
        return 0;
    }

    @Override
    public int protoSend(byte[] sendDataBuff, int sendLen) {
        return 0;
    }

    @Override
    public int protoRecv(byte[] recvDataBuff, int[] recvLen) {
        return 0;
    }

    @Override
    public int protoTransmit(byte[] sendDataBuff, int sendLen, byte[] recvDataBuff, int[] recvLen) {
        int ret = 0;
        byte Txbuf[] = new byte[CMD_BUF_SIZE], Rxbuf[] = new byte[CMD_BUF_SIZE];

        int RxbufLen[] = new int[1];

        int TxbufLen;
        int alReadySendLen = 0, alReadyRecvLen = 0;
        int remainSendLen = sendLen;
        byte chainPara = 0;
        // Anything past the first 4096 bytes of the command is not sent.
        if (sendLen > CMD_BUF_SIZE) {
            remainSendLen = CMD_BUF_SIZE;
        }

        // Chunks hold at most 261 bytes. The chain parameter is 1 for the first chunk of a chain,
        // 3 for a middle one, 2 for the last and 0 for a lone chunk. For example, 600 bytes go as
        // 261 (1), 261 (3) and 78 (2).
        if (remainSendLen > (MAX_CCID_MESSAGE_LEN - 10)) {
            TxbufLen = (MAX_CCID_MESSAGE_LEN - 10);
            chainPara = 1;// 首包，说明后续还有请求
        } else {
            TxbufLen = remainSendLen;
        }

        do {
            System.arraycopy(sendDataBuff, alReadySendLen, Txbuf, 0, TxbufLen);
            mCmd.BuildApdu(Txbuf, TxbufLen, chainPara, 0);
            ret = mCmd.CmdSend();
            if (ret != 0) {
                return ret;
            }
            alReadySendLen += TxbufLen;
            remainSendLen -= TxbufLen;
            // After the last or only chunk the loop stops without reading, because the reply is
            // read in the receive loop below.
            if (0x02 == chainPara) {
                // 说明当前这个包为最后一包，后续接收就可以了。
                break;
            }
            if (0 == chainPara) {
                break;
            }
            // Each non-final chunk needs a reply before the next chunk is sent; its contents are
            // not examined.
            ret = mCmd.CmdRecv(Rxbuf, RxbufLen);
            if (ret != 0) {
                return ret;
            }

            if (remainSendLen > (MAX_CCID_MESSAGE_LEN - 10)) {
                chainPara = 0x03;
                TxbufLen = (MAX_CCID_MESSAGE_LEN - 10);
            } else {
                chainPara = 0x02;
                TxbufLen = remainSendLen;
            }
        } while (true);

        do {

            ret = mCmd.CmdRecv(Rxbuf, RxbufLen);
            if (ret != 0) {
                // Any failing code other than 0x0264 becomes 0xF005 when byte 8 of the reply is
                // 0xFE.
                if (ret != 0x0264) {
                    if ((Rxbuf[8] & 0xff) == 0xfe) {
                        return 0xF005;
                    }
                }
                return ret;
            }

            // A reply of exactly 10 bytes carries no payload but still has its status checked. A
            // reply that is too short, larger than Rxbuf, or too big for the space left in
            // recvDataBuff returns 0xF001.
            if (RxbufLen[0] < 10) {
                return 0xF001;
            } else if (RxbufLen[0] > 10) {
                if (RxbufLen[0] > Rxbuf.length
                        || RxbufLen[0] - 10 > recvDataBuff.length - alReadyRecvLen) {
                    return 0xF001;
                }
                System.arraycopy(Rxbuf, 10, recvDataBuff, alReadyRecvLen, RxbufLen[0] - 10);
                alReadyRecvLen += (RxbufLen[0] - 10);
            }

            // Status bytes 0x01, 0x03 and 0x10 mean more data follows, so an empty frame with
            // parameter 0x10 asks for it. Any other value ends the exchange with the collected
            // length.
            switch (Rxbuf[9]) {
                case 0x03:
                case 0x01:
                case 0x10:// 返回链接，继续接收命令
                    mCmd.BuildApdu(null, 0, 0x10, 0);
                    ret = mCmd.CmdSend();
                    if (ret != 0) {
                        return ret;
                    }
                    break;
                default:
                    recvLen[0] = alReadyRecvLen;
                    return 0;
            }
        } while (true);

    }

}
