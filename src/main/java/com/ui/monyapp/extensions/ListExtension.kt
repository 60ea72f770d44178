package com.ui.monyapp.extensions

/**
 * A null list counts as size 0 instead of throwing.
 */
fun List<*>?.size() = this?.size ?: 0

/**
 * Always yields a new ArrayList, empty for an empty array.
 */
fun <T : Any> Array<T>.toArrayList() = when (this.size) {
    0 -> emptyList()
    1 -> listOf(this[0])
    else -> this.toMutableList()
}.toArrayList()

fun <T : Any> Set<T>.toArrayList() = toList().toArrayList()

fun <T : Any> List<T>.toArrayList() = ArrayList<T>(this)

/**
 * Items are added by reference, so the new list shares its elements with the original; only the
 * list itself is new.
 */
fun <T : Any> List<T>.deepCopy(): List<T> {
    val newList = mutableListOf<T>()
    this.forEach { item ->
        newList.add(item)
    }
    return newList
}

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
inline fun <reified T : Any> List<T>.toArray(): Array<T> {
    val size = this.size()
    // The target array is an array of the element type, so a list of any type can be converted
    return (this as java.util.Collection<T>).toArray(arrayOfNulls<T>(size)) as Array<T>
}

// Int 타입만 해당
fun IntArray.verifySize(size: Int) = this.size >= size
