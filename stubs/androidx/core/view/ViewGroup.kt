// Stand-in for androidx core-ktx (androidx.core.view.children): the children of a ViewGroup, read by index as iterated.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View>
    get() = generateSequence(0) { it + 1 }.takeWhile { it < childCount }.map { getChildAt(it) }
