package by.peltelin.android.feitian;

/**
 * buf in data
 * format : | da | pcb | len | info | EDC
 * 0    1    2     3          len+3   len+4
 *
 */

class SPacked {

    /**
     * PCB is 0xC0, plus the response flag in bit 5, plus the low 5 bits of data. Example: qr 1,
     * data 0x01 gives 0xE1. dataOut needs dataInLen + 4 bytes, and at most 255 info bytes fit.
     */
    public static void Build(int da,
                             int qr,//pcb[5]
                             int data,//pcb[0:4]
                             byte dataIn[], int dataInLen,
                             byte dataOut[], int dataOutLen[]) {

        dataOut[0] = (byte) (da & 0xff);

        dataOut[1] = (byte) (0xC0 | (qr & 0x01) << 5 | (data & 0x1F) << 0);

        dataOut[2] = (byte) (dataInLen & 0xff);

        if (0 != dataInLen) {

            System.arraycopy(dataIn, 0, dataOut, 3, dataInLen);
        }
        byte crc = JavaCrc.csum_lrc_compute(dataOut, dataInLen + 3);
        dataOut[dataInLen + 3] = crc;
        dataOutLen[0] = dataInLen + 3 + 1;
    }

    static boolean isSpacked(byte databuf[]) {
        return isSpacked(databuf[1]);
    }

    //check is the package is the SBlock
    static boolean isSpacked(byte pcb) {
        // True for both S requests and S responses.
        return !!((pcb & 0xc0) == 0xc0);
    }

}
