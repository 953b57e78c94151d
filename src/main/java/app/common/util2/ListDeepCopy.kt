/*
 * Makes a deep copy of an ArrayList by serializing it into an in-memory byte array and
 * deserializing it back, so the copy shares no element objects with the input. Both methods do the
 * same round trip.
 */
package app.common.util2

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object ListDeepCopy {
    @Throws(IOException::class, ClassNotFoundException::class)
    fun <T> deepCopy(list: ArrayList<T>?): ArrayList<T>? {
        val bos = ByteArrayOutputStream()
        // Every element must be Serializable or this throws an IOException. A null list is written
        // as null and comes back as null.
        ObjectOutputStream(bos).writeObject(list)
        val bis = ByteArrayInputStream(bos.toByteArray())
        return ObjectInputStream(bis).readObject() as ArrayList<T>?
    }

    /**
     * list 複製
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun <T> cloneList(list: ArrayList<T>?): ArrayList<T>? {
        val bos = ByteArrayOutputStream()
        ObjectOutputStream(bos).writeObject(list)
        val `is` = ByteArrayInputStream(bos.toByteArray())
        return ObjectInputStream(`is`).readObject() as ArrayList<T>?
    }
}
