/*
 * Exchanges blocks with the card through a state machine. protoTransmit queues the command in a
 * FIFO, cuts it into I-blocks of at most ifsc bytes, and sends each through CardCmd.Transmit. The
 * type of each reply block decides the next state: continue sending, acknowledge a chained reply
 * with an R-block, answer an S-block request, or fail. Payloads of accepted I-blocks collect in a
 * second FIFO that is copied to the caller at END. The sequence numbers mSn and mCn and the ifsc
 * limit live in the instance, so they carry over from one call to the next.
 */
package by.peltelin.android.feitian;

public class ProtocolT1 implements IProto {

    private static final int MAX_RECEIVE_BUFFER = 4096;
    private static final int MAX_SEND_BUFFER = 1024;
    private static final int MORE = 1;
    private static final int NOMORE = 0;

    /**
     * Both are reset at the start of every protoTransmit; only the TRANSMIT state reads Ls, to
     * pick how the reply is parsed.
     */
    private int Cs, Ls;
    private CardCmd mCmd = null;
    /**
     * Largest payload per outgoing I-block; it can be changed by protoIctl or by an IFS request
     * from the card.
     */
    private int ifsc = 32;
    /**
     * mSn flips after each I-block is built and so holds the number of the next one; mCn holds the
     * number expected on the next card I-block. A resync request sets both to 0.
     */
    private int mSn = 0;
    private int mCn = 0;

    /**
     * Block type codes from getPackType, equal to the high PCB bits that identify each type.
     */
    private final int iIpack = 0x00;
    private final int iRpack = 0x80;
    private final int iSpack_Q = 0xC0;
    private final int iSpack_R = 0xE0;

    /**
     * State codes held in Cs and Ls; reaching OUT ends the loop.
     */
    private final int TRANSMIT = 0;
    private final int BD_I = 1;
    private final int BD_R = 2;
    private final int BD_S_Q = 3;
    private final int BD_S_R = 4;
    private final int R_BD_I = 5;
    private final int R_BD_R = 6;
    private final int R_BD_S_Q = 7;
    private final int R_BD_S_R = 8;
    private final int BEGIN = 9;
    private final int END = 10;
    private final int ERROR = 11;
    private final int OUT = 12;


    /**
     * S-block command codes taken from the low four PCB bits; ICC_SpackWork acts on RSYNC and
     * IFSC.
     */
    private final byte S_PACK_CMD_RSYNC = 0x00;
    private final byte S_PACK_CMD_IFSC = 0x01;
    private final byte S_PACK_CMD_CANCELREQUEST = 0x02;
    private final byte S_PACK_CMD_BWT = 0x03;

    public ProtocolT1(CardCmd cmd) {
        mCmd = cmd;
    }

    /**
     * Bit 7 clear means I-block, bits 7..6 equal to 10 mean R-block, bits 7..5 equal to 111 mean S
     * response, and the rest (110) mean S request; e.g. 0xC1 is a request and 0xE1 a response.
     */
    private int getPackType(byte pcb) {
        if ((pcb & 0x80) == 0) {
            return iIpack;
        } else if ((pcb & 0xC0) == 0x80) {
            return iRpack;
        } else if ((pcb & 0xE0) == 0xE0) {
            return iSpack_R;
        } else {
            return iSpack_Q;
        }
    }

    private int getPackType(byte[] databuf) {
        // The PCB sits at index 1, after the address byte.
        return getPackType(databuf[1]);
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
    public int protoTransmit(byte[] sendDataBuff, int sendDataLen, byte[] recvDataBuff,
                             int[] recvLen) {
        // One byte larger than the command, so the whole command fits in the queue.
        FifoByteBuffer fifoSend = new FifoByteBuffer(sendDataLen + 1);
        fifoSend.addData(sendDataBuff, sendDataLen);
        // The reassembled response holds at most 1024 bytes. A response that does not fit is still
        // received to the end of its chain, then goes to ERROR.
        FifoByteBuffer fifoRecv = new FifoByteBuffer(MAX_SEND_BUFFER);
        boolean cut = false;
        // Room for a 3-byte header, up to 256 payload bytes and the check byte.
        byte sendBuf[] = new byte[256 + 4];
        int sendBufLen[] = new int[1];
        byte recvBuf[] = new byte[256 + 4];
        int recvBufLen[] = new int[1];

        // Cs is the current state, Ls the state that led to the last transmission
        Cs = BEGIN;
        // 0x09 equals BEGIN.
        Ls = 0x09;
        // Each pass runs one state. A normal run goes BEGIN, BD_I, TRANSMIT, then more sends or
        // acknowledgements, and finally END or ERROR before OUT.
        while (Cs != OUT) {
            switch (Cs) {
                case TRANSMIT:
                    mCmd.BuildApdu(sendBuf, sendBufLen[0], 0, 0);
                    if (0 != mCmd.Transmit(sendBuf, sendBufLen[0], recvBuf, recvBufLen)) {
                        Cs = ERROR;
                        Ls = 0;
                        break;
                    }
                    // The reply must hold a 10-byte header plus at least a 4-byte block (address,
                    // PCB, length, check byte) and must fit in recvBuf.
                    if (recvBufLen[0] < 10 + 4 || recvBufLen[0] > recvBuf.length) {
                        Cs = ERROR;
                        Ls = 0;
                        break;
                    }
                    // Removing the header puts the block address at index 0 and the PCB at index
                    // 1, as the parsing below expects.
                    recvBufLen[0] -= 10;
                    System.arraycopy(recvBuf, 10, recvBuf, 0, recvBufLen[0]);
                    switch (Ls) {
                        case BD_I:
                            switch (getPackType(recvBuf)) {
                                case iIpack:
                                    // A bad check byte fails the exchange. A sequence bit that
                                    // differs from mCn goes to R_BD_R, which sends an R-block
                                    // asking for the expected block again.
                                    if (!checkDataCrc(recvBuf, recvBufLen[0])) {
                                        Cs = ERROR;
                                        Ls = 0;
                                        break;
                                    }
                                    if (!checkDataSq(recvBuf[1], mCn)) {
                                        Cs = R_BD_R;
                                        Ls = 0;
                                        break;
                                    }
                                    mCn ^= 1;
                                    if (moreIData(recvBuf[1])) {
                                        // Dropping 3 header bytes and 1 check byte leaves the
                                        // payload, e.g. a 20-byte block yields 16 bytes. A set
                                        // more bit leads to BD_R, which acknowledges and asks for
                                        // the next block.
                                        recvBufLen[0] -= 4;
                                        System.arraycopy(recvBuf, 3, recvBuf, 0, recvBufLen[0]);
                                        // cut becomes true when the receive FIFO takes fewer bytes
                                        // than offered.
                                        cut |= fifoRecv.addData(recvBuf, recvBufLen[0]) != recvBufLen[0];
                                        Cs = BD_R;
                                        Ls = 0;
                                    } else {
                                        recvBufLen[0] -= 4;
                                        System.arraycopy(recvBuf, 3, recvBuf, 0, recvBufLen[0]);
                                        cut |= fifoRecv.addData(recvBuf, recvBufLen[0]) != recvBufLen[0];
                                        Cs = END;
                                        Ls = 0;
                                    }
                                    break;
                                case iRpack:
                                    if (!checkDataCrc(recvBuf, recvBufLen[0])) {
                                        Cs = ERROR;
                                        Ls = 0;
                                        break;
                                    }
                                    // Because mSn was flipped after the last I-block was built, an
                                    // R-block carrying mSn acknowledges that block. The next
                                    // I-block is then sent, or END is reached if the command is
                                    // used up. A mismatch goes to R_BD_I, which transmits again
                                    // with the current sendBuf contents.
                                    if (!checkDataSq(recvBuf[1], mSn)) {
                                        Cs = R_BD_I;
                                        Ls = 0;
                                        break;
                                    }
                                    if (fifoSend.getDataLen() != 0) {
                                        Cs = BD_I;
                                        Ls = 0;
                                    } else {
                                        Cs = END;
                                        Ls = 0;
                                    }
                                    break;
                                case iSpack_Q: {
                                    if (!checkDataCrc(recvBuf, recvBufLen[0])) {
                                        Cs = ERROR;
                                        Ls = 0;
                                        break;
                                    }
                                    byte[] tmp = new byte[recvBufLen[0]];
                                    System.arraycopy(recvBuf, 0, tmp, 0, recvBufLen[0]);
                                    // A copy of the block goes to ICC_SpackWork, which applies a
                                    // resync or IFS change before BD_S_R sends the response.
                                    ICC_SpackWork(tmp);
                                    Cs = BD_S_R;
                                    Ls = 0;
                                    break;
                                }
                                case iSpack_R:
                                    // An S response is not expected after an I-block, so the
                                    // exchange fails.
                                    Cs = ERROR;
                                    Ls = 0;
                                    break;
                                default:
                                    return -1;
                            }
                            break;
                        case BD_R:
                            switch (getPackType(recvBuf)) {
                                case iIpack:
                                    if (!checkDataCrc(recvBuf, recvBufLen[0])) {
                                        Cs = ERROR;
                                        Ls = 0;
                                        break;
                                    }
                                    if (!checkDataSq(recvBuf[1], mCn)) {
                                        Cs = R_BD_R;
                                        Ls = 0;
                                        break;
                                    }
                                    mCn ^= 1;
                                    if (moreIData(recvBuf[1])) {
                                        recvBufLen[0] -= 4;
                                        System.arraycopy(recvBuf, 3, recvBuf, 0, recvBufLen[0]);
                                        cut |= fifoRecv.addData(recvBuf, recvBufLen[0]) != recvBufLen[0];
                                        Cs = BD_R;
                                        Ls = 0;
                                    } else {
                                        recvBufLen[0] -= 4;
                                        System.arraycopy(recvBuf, 3, recvBuf, 0, recvBufLen[0]);
                                        cut |= fifoRecv.addData(recvBuf, recvBufLen[0]) != recvBufLen[0];
                                        Cs = END;
                                        Ls = 0;
                                    }
                                    break;
                                case iRpack:
                                    // A valid R-block here makes protoTransmit return -1 at once,
                                    // leaving recvLen unset; a corrupt one goes to ERROR.
                                    if (checkDataCrc(recvBuf, recvBufLen[0])) {
                                        return -1;
                                    } else {
                                        Cs = ERROR;
                                        Ls = 0;
                                    }
                                    break;
                                case iSpack_Q:
                                    if (!checkDataCrc(recvBuf, recvBufLen[0])) {
                                        Cs = ERROR;
                                        Ls = 0;
                                        break;
                                    }
                                    // The request is answered in BD_S_R without calling
                                    // ICC_SpackWork.
                                    Cs = BD_S_R;
                                    Ls = 0;
                                    break;
                                case iSpack_R:
                                    Cs = ERROR;
                                    Ls = 0;
                                    break;
                                default:
                                    return -1;
                            }
                            break;
                        case BD_S_Q:
                            switch (getPackType(recvBuf)) {
                                case iSpack_R:
                                    // An S response resumes sending if command bytes remain, else
                                    // the exchange ends; any other block type returns -1.
                                    if (fifoSend.getDataLen() != 0) {
                                        Cs = BD_I;
                                        Ls = 0x03;
                                    } else {
                                        Cs = END;
                                        Ls = 0x03;
                                    }
                                    break;
                                default:
                                    return -1;
                            }
                            break;
                        // After the S response is sent, the card may go on with an I-block,
                        // handled as above, or with an S response.
                        case BD_S_R:
                            switch (getPackType(recvBuf)) {
                                case iIpack:
                                    if (!checkDataCrc(recvBuf, recvBufLen[0])) {
                                        Cs = ERROR;
                                        Ls = 0;
                                        break;
                                    }
                                    if (!checkDataSq(recvBuf[1], mCn)) {
                                        Cs = R_BD_R;
                                        Ls = 0;
                                        break;
                                    }
                                    mCn ^= 1;
                                    if (moreIData(recvBuf[1])) {
                                        recvBufLen[0] -= 4;
                                        System.arraycopy(recvBuf, 3, recvBuf, 0, recvBufLen[0]);
                                        cut |= fifoRecv.addData(recvBuf, recvBufLen[0]) != recvBufLen[0];
                                        Cs = BD_R;
                                        Ls = 0;
                                    } else {
                                        recvBufLen[0] -= 4;
                                        System.arraycopy(recvBuf, 3, recvBuf, 0, recvBufLen[0]);
                                        cut |= fifoRecv.addData(recvBuf, recvBufLen[0]) != recvBufLen[0];
                                        Cs = END;
                                        Ls = 0;
                                    }
                                    break;
                                case iSpack_R:
                                    if (fifoSend.getDataLen() != 0) {
                                        Cs = BD_I;
                                        Ls = 0x03;
                                    } else {
                                        Cs = END;
                                        Ls = 0x03;
                                    }
                                    break;
                                default:
                                    return -1;
                            }
                            break;
                        default:
                            return -1;
                    }
                    break;
                case BD_I:
                    // The command goes in ifsc-sized pieces with the more bit set, and the last
                    // piece without it; e.g. 70 bytes at ifsc 32 go as 32, 32 and 6. sendBuf
                    // serves as both input and output, which works because IPacked.Build assembles
                    // the frame in its own array.
                    if (fifoSend.getDataLen() > ifsc) {
                        fifoSend.getData(sendBuf, ifsc);
                        IPacked.Build(0, mSn, MORE, sendBuf, ifsc, sendBuf, sendBufLen);
                    } else {
                        sendBufLen[0] = fifoSend.getDataLen();
                        fifoSend.getData(sendBuf, fifoSend.getDataLen());
                        IPacked.Build(0, mSn, NOMORE, sendBuf, sendBufLen[0], sendBuf, sendBufLen);
                    }
                    mSn ^= 1;
                    Cs = TRANSMIT;
                    Ls = BD_I;
                    break;
                case BD_R:
                    // The R-block carries mCn, the number of the next expected I-block, which asks
                    // the card for the next block of its chain.
                    RPacked.Build(0, mCn, sendBuf, sendBufLen);
                    Cs = TRANSMIT;
                    Ls = BD_R;
                    break;
                case BD_S_Q:

                    break;
                case BD_S_R: {
                    // The info field is the block length minus 3 header bytes and 1 check byte.
                    // Passing the request PCB with qr 1 yields the matching response, e.g. request
                    // 0xC1 gives 0xC0 | 0x20 | 0x01 = 0xE1.
                    byte[] databuf = new byte[recvBufLen[0]];
                    System.arraycopy(recvBuf, 3, databuf, 0, recvBufLen[0] - 3 - 1);
                    SPacked.Build(0, 1,
                            recvBuf[1],
                            databuf,
                            recvBufLen[0] - 3 - 1,
                            sendBuf,
                            sendBufLen);
                    Cs = TRANSMIT;
                    Ls = BD_S_R;
                    break;
                }
                case R_BD_I:
                    // sendBuf and sendBufLen are left as they are, so the last built block goes
                    // out again.
                    Cs = TRANSMIT;
                    Ls = R_BD_I;
                    break;
                case R_BD_R:
                    RPacked.Build(0, mCn, sendBuf, sendBufLen);
                    Cs = TRANSMIT;
                    // Ls is BD_R, so the reply is parsed as an answer to a chain request.
                    Ls = BD_R;
                    break;
                // Both states lead straight to ERROR without sending anything.
                case R_BD_S_Q:
                    Cs = ERROR;
                    Ls = R_BD_S_R;
                    break;
                case R_BD_S_R:
                    Cs = ERROR;
                    Ls = R_BD_S_R;
                    break;
                case BEGIN:
                    // The first pass only moves to building the first I-block.
                    Cs = BD_I;
                    Ls = BEGIN;
                    break;
                case END:
                    // A cut response, or one larger than the caller's buffer, goes to ERROR.
                    if (cut || fifoRecv.getDataLen() > recvDataBuff.length) {
                        Cs = ERROR;
                        Ls = 0;
                        break;
                    }
                    // The whole reassembled response is copied to the caller's buffer.
                    recvLen[0] = fifoRecv.getDataLen();
                    fifoRecv.getData(recvDataBuff, recvLen[0]);
                    Cs = OUT;
                    break;
                case ERROR:
                    // ERROR still ends in a return of 0; the failure shows only as recvLen[0] of 0
                    // and a zero first byte.
                    recvDataBuff[0] = 0;
                    recvLen[0] = 0;
                    Cs = OUT;
                    break;
                default:
                    return -1;
            }
        }
        return 0;
    }

    private byte ICC_SpackWork(byte[] data) {
        // Low PCB bits select the command: 0 resets both sequence numbers, 1 sets ifsc to the info
        // byte read unsigned, e.g. 0xFE gives 254. The returned code is ignored by the caller.
        switch (data[1] & 0x0F) {
            case S_PACK_CMD_RSYNC:
                mCn = 0;
                mSn = 0;
                break;
            case S_PACK_CMD_IFSC:
                ifsc = (data[3] & 0xFF);
                break;
            default:
                break;
        }
        return (byte) (data[1] & 0x0F);
    }

    /**
     * I-blocks keep their sequence bit in bit 6 and R-blocks in bit 4; e.g. PCB 0x40 and PCB 0x90
     * both match sn 1.
     */
    private boolean checkDataSq(byte pcb, int sn) {
        // if Is-block
        if ((pcb & 0x80) == 0) {
            // check the sq bit
            if ((((pcb & 0x40) >> 6) == (sn % 2)))
                return true;
        }
        // if Rs-block
        else if ((pcb & 0x80) == 0x80) {
            // check the sq bit
            if ((((pcb & 0x10) >> 4) == (sn % 2)))
                return true;
        }

        return false;
    }

    private boolean moreIData(byte pcb) {
        // if the more-data bit is set
        if ((pcb & 0x20) != 0) {
            return true;
        }
        return false;
    }

    private boolean checkDataCrc(byte recvBuf[], int length) {
        // The last byte must equal the LRC of all bytes before it; length must be at least 1, and
        // the callers here pass at least 4.
        byte crc = recvBuf[length - 1];
        if (crc == JavaCrc.csum_lrc_compute(recvBuf, length - 1))
            return true;
        else
            return false;
    }

    @Override
    public int protoIctl(String Tag, String value) {
        // Only the tag IFSC, in any letter case, has an effect; a value that is not a decimal
        // integer makes parseInt throw NumberFormatException.
        if (Tag.equalsIgnoreCase("IFSC"))
            ifsc = Integer.parseInt(value);
        return 0;
    }

}
