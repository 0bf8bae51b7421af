/*
 * Callback given the HceResult once the operation finishes.
 */
package by.peltelin.avid.android.avidreader.intf

interface HceResultReceiver {
    
    
    fun onFinish(result: HceResult)
}
