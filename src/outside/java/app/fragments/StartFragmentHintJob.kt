/*
 * Collects the fragment's hint state flow into a DispatchCollector built with that fragment.
 */
package app.fragments

import app.proxy.bridge.DispatchCollector
import by.peltelin.avid.android.avidreader.ui.StartFragment

/**
 * Слушатель [HintUtils.stateFlowCopy].
 */
internal suspend fun startFragmentHintJob(fragment: StartFragment) {
  fragment.hintUtils.stateFlowCopy.collect(DispatchCollector(13, fragment))
}
