/*
 * Copies a list by serializing it to bytes and reading it back, so every element must be
 * Serializable.
 */
package app.common.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

// 深拷贝工具类
object DeepCopyUtil {
    /**
     * 深拷贝
     * @param src 源
     * @return 新集合
     */
    fun <T> deepCopy(src: ArrayList<T>?): ArrayList<T>? {
        val byteOut = ByteArrayOutputStream()
        val objOut = ObjectOutputStream(byteOut)
        // A non-serializable element makes this throw, and a null src comes back as null.
        objOut.writeObject(src)

        val byteIn = ByteArrayInputStream(byteOut.toByteArray())
        val objIn = ObjectInputStream(byteIn)
        return objIn.readObject() as ArrayList<T>?
    }
}
