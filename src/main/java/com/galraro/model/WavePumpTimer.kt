package com.galraro.model

import java.io.Serializable
import kotlin.math.abs

// The wave pump screens make it with no arguments and pass it between screens as an extra.
data class WavePumpTimer(
    val id: Int = 0, @JvmField var startTime: Int = 0, @JvmField var endTime: Int = 0, var color: String = "#0499EFFF"
) : Serializable {
    // One timer slot's setting: wave mode, flow, frequency, pulse tide and feed time.
    // The wave screens read and write mode, flow, freq and the times as fields as well as through accessors.
    @JvmField var mode: Int = 0
    @JvmField var flow: Int = 0
    @JvmField var freq: Int = 0
    fun getStartTime() = startTime
    fun setStartTime(value: Int) { startTime = value }
    fun getEndTime() = endTime
    fun setEndTime(value: Int) { endTime = value }
    fun getMode() = mode
    fun setMode(value: Int) { mode = value }
    fun getFlow() = flow
    fun setFlow(value: Int) { flow = value }
    fun getFreq() = freq
    fun setFreq(value: Int) { freq = value }
    var pulseTide: Boolean = false
    var feedTime: Int = 0

    // utility return start angle with 0 also have 360 angle calculate
    val startAngle: Float
        get() {
            // At 0.25 degrees per minute, 1440 minutes span 360. The angle is shifted by -90 and
            // wrapped, so start 0 gives 270.
            with((startTime * 0.25).toFloat() - 90) {
                return if (this < 0) {
                    360 - abs(this)
                } else {
                    this
                }
            }
        }

    // utility return sweep angle with 0 also have 360
    val sweepAngle: Float
        get() {
            // An end at or before the start wraps past midnight, so equal times sweep 360.
            val endTimeUpdated = if (endTime <= startTime) {
                (endTime + (60 * 24))
            } else {
                endTime
            }
            return abs(endTimeUpdated - startTime) * 0.25f
        }

    companion object{

        private var cacheId = 0

        @get:Synchronized
        val lastUniqueId: Int
            get() = cacheId

        @Synchronized
        private fun setUniqueId(id: Int) {
            // Keeps the counter one above the largest id seen.
            cacheId = if (id >= cacheId) {
                id + 1
            } else {
                cacheId
            }
        }
    }
    init {
        setUniqueId(id)
    }
}
