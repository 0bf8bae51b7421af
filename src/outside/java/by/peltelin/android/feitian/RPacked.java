/*
 * Builds a four-byte R-block: address, a PCB of 0x80 with the sequence bit in bit 4, a zero length
 * and an LRC check byte.
 */
package by.peltelin.android.feitian;

/**
 * buf in data
 * format : | da | pcb | len | ACK | EDC
 * 0    1    2     3          len+3   len+4
 */
class RPacked {

    static void Build(int da,
                      int sq,//pcb[4]
                      byte dataOut[], int dataOutLen[]) {

        dataOut[0] = (byte) (da & 0xff);

        // sq 1 gives 0x90 and sq 0 gives 0x80.
        dataOut[1] = (byte) (0x80 | (sq & 0x01) << 4);
        dataOut[2] = (byte) 0;

        byte crc = JavaCrc.csum_lrc_compute(dataOut, 3);
        dataOut[3] = crc;
        dataOutLen[0] = 4;

    }

    static boolean isRpacked(byte databuf[]) {
        return isRpacked(databuf[1]);
    }

    static boolean isRpacked(byte pcb) {
        // Any PCB with bit 7 set passes, S-block PCBs included.
        return !!((pcb & 0x80) == 0x80);
    }

}
