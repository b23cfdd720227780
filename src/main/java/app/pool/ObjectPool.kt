/*
 * Keeps a fixed number of instances in an array used as a stack: release and addToPool push at
 * index size, and acquire pops the latest.
 */
package app.pool

import androidx.core.util.Pools

open class ObjectPool constructor(maxSize: Int = 256) : Pools.Pool<Any> {

    private val pool: Array<Any?>
    private var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        this.pool = arrayOfNulls(maxSize)
    }

    open fun addToPool(instance: Any) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    /**
     * Throws IllegalStateException when this exact instance is already pooled; a full pool returns
     * false.
     */
    override fun release(instance: Any): Boolean {
        for (i in 0 until size) {
            check(pool[i] !== instance) { "Already in the pool!" }
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): Any? {
        if (size > 0) {
            size--
            val result = pool[size]
            // Clearing the slot drops the pool's reference.
            pool[size] = null
            return result
        }
        return null
    }
}
