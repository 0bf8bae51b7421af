/*
 * Fixed-size circular byte queue: writes advance head, reads advance tail, and istheSameSide
 * records whether head has wrapped past the array end more recently than tail. That flag is what
 * tells full from empty when head equals tail. The stored count is derived from those three
 * fields, and every read or write clamps its length to what fits or what is stored.
 */
package by.peltelin.android.feitian;

public class FifoByteBuffer {
    byte[] mBuff;
    int head,    //在下一个数据将要被写的地方
            tail;    //在下一个数据将要被读的地方
    boolean istheSameSide; //head and tail is the same side or not

    public FifoByteBuffer(int bufferSize) {
        mBuff = new byte[bufferSize];
        head = 0;
        tail = 0;
        istheSameSide = true;
    }

    boolean isEmpty() {
        return !!(istheSameSide && head == tail);
    }

    boolean isFull() {
        return !!(!istheSameSide && head == tail);
    }

    public int addData(byte[] data, int pos, int len) {
        // len is used as an end index, so the count is len minus pos; the callers here pass pos 0.
        // The count is then cut to the free space, and the cut value is returned.
        int datalen = len - pos;

        if (datalen > getFreeLength())
            datalen = getFreeLength();

        // Wrapping write, e.g. capacity 8, head 6, 4 bytes: 2 go to indexes 6 and 7, 2 to indexes
        // 0 and 1, head becomes 2 and the sides now differ.
        if (head + datalen > mBuff.length) {
            // 先复制
            int tmppos = mBuff.length - head;

            System.arraycopy(data, pos, mBuff, head, tmppos);
            System.arraycopy(data, pos + tmppos, mBuff, 0, datalen - tmppos);
            head = datalen - tmppos;
            istheSameSide = false;
        } else if (head + datalen < mBuff.length) {
            System.arraycopy(data, pos, mBuff, head, datalen);
            head += datalen;
        } else {
            // Exact fit to the end: head returns to 0 and the sides differ, so head equal to tail
            // now reads as full, not empty.
            System.arraycopy(data, pos, mBuff, head, datalen);
            head = 0;
            istheSameSide = false;
        }
        return datalen;
    }

    public int addData(byte[] data, int len) {
        return addData(data, 0, len);
    }

    public int addData(byte[] data) {
        return addData(data, 0, data.length);
    }

    public int addData(byte data) {
        if (isFull())
            return -1;
        mBuff[head++] = data;
        if (head == mBuff.length) {
            head = 0;
            istheSameSide = false;
        }
        return 1;
    }

    public int getDataLen() {
        // Differing sides mean head has wrapped, e.g. capacity 8, head 2, tail 6 gives 2 - 6 + 8 =
        // 4 stored bytes.
        return (istheSameSide) ? head - tail : head - tail + mBuff.length;
    }

    public int getFreeLength() {
        return mBuff.length - getDataLen();
    }

    private int interGetData(byte[] data, int datapos, int len, boolean isKeep) {
        int tmpTail = tail;
        boolean tmpSameSide = istheSameSide;

        if (len > getDataLen())
            len = getDataLen();
        if (tail + len > mBuff.length) {
            //先复制
            int tmppos = mBuff.length - tail;

            System.arraycopy(mBuff, tail, data, datapos, tmppos);
            System.arraycopy(mBuff, 0, data, datapos + tmppos, len - tmppos);
            tail = len - tmppos;
            istheSameSide = true;
        } else if (tail + len < mBuff.length) {
            System.arraycopy(mBuff, tail, data, datapos, len);
            tail += len;
        } else {
            System.arraycopy(mBuff, tail, data, datapos, len);
            tail = 0;
            istheSameSide = true;
        }
        // isKeep turns this into a peek: bytes are copied, then tail and the side flag go back to
        // their earlier values.
        if (isKeep) {
            tail = tmpTail;
            istheSameSide = tmpSameSide;
        }
        return len;
    }

    public int getData(byte[] data, int pos, int len) {
        return interGetData(data, pos, len, false);
    }

    public int getData(byte[] data, int len) {
        return interGetData(data, 0, len, false);
    }

    public byte[] getData(int len) {
        byte[] tmp = new byte[(len > getDataLen()) ? getDataLen() : len];
        getData(tmp, 0, tmp.length);
        return tmp;
    }

    public void clear() {
    }

    public byte[] dump() {
        byte[] data = new byte[mBuff.length];
        // Only the stored bytes are copied, oldest first; the rest of the full-capacity array
        // stays zero.
        interGetData(data, 0, data.length, true);
        return data;
    }
}
