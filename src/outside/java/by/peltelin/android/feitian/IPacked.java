/*
 * Builds an I-block frame: address byte, a PCB carrying the sequence and more-data bits, a
 * one-byte length, the payload, and an LRC check byte over all earlier bytes. The frame is
 * assembled in a local array before being copied out, so dataIn and dataOut may be the same array.
 */
package by.peltelin.android.feitian;

/**
 * buf in data
 * format : | da | pcb | len | info | EDC
 * 0    1    2     3      len+3   len+4
 */
class IPacked {

    public static void Build(int da, //address
                             int Sn, //sq
                             int more,
                             byte[] dataIn, int dataInLen,
                             byte[] dataOut, int[] dataOutLen) {
        byte mT1data[] = new byte[256 + 3];
        int mT1dataLen = 0;

        mT1data[0] = (byte) (da & 0xff);
        // Sn % 2 goes to bit 6 and the low bit of more to bit 5, e.g. Sn 3 with more 1 gives 0x40
        // | 0x20 = 0x60.
        mT1data[1] = (byte) ((Sn % 2) << 6 | (more & 0x01) << 5);
        mT1data[2] = (byte) (dataInLen & 0xff);
        System.arraycopy(dataIn, 0, mT1data, 3, dataInLen);
        mT1dataLen = 3 + dataInLen;
        byte crc = JavaCrc.csum_lrc_compute(mT1data, mT1dataLen);
        mT1data[mT1dataLen++] = crc;
        System.arraycopy(mT1data, 0, dataOut, 0, mT1dataLen);
        dataOutLen[0] = mT1dataLen;
    }

    static boolean isPacked(byte[] databuf) {
        return isPacked(databuf[1]);
    }

    static boolean isPacked(byte pcb) {
        // A PCB with bit 7 clear marks an I-block.
        return !((pcb & 0x80) != 0);
    }
}
