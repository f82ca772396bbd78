/*
 * Exposes a circular timer widget to React Native, creating a fresh widget per instance and
 * forwarding the props "data", "selectKey" and "edit" to it. The "data" array of maps is turned
 * into WavePumpTimer objects before reaching the widget. Six event names are also registered so
 * the widget's events can bubble to JavaScript.
 */
package com.galraro

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.galraro.model.WavePumpTimer
import com.galraro.widget.WavePumbTimerCircleWidget

class GalraRoViewManager : SimpleViewManager<WavePumbTimerCircleWidget>() {
    override fun getName(): String {
        // This string is the component name JavaScript uses to find the native view.
        return "WavePumbTimerCircleWidget"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): WavePumbTimerCircleWidget {
        return WavePumbTimerCircleWidget(reactContext, null)
    }

    @ReactProp(name = "data")
    fun setData(widget: WavePumbTimerCircleWidget, data: ReadableArray?) {
        // A null array leaves the widget's current timers untouched.
        data?.let { dataValue ->
            val timers = mutableListOf<WavePumpTimer>()
            for (i in 0 until dataValue.size()) {
                // Each entry is read for integer id, start and end keys; color is optional and
                // falls back to the default when absent or null.
                val map: ReadableMap = dataValue.getMap(i)
                // Building each WavePumpTimer also moves the shared lastUniqueId counter past this
                // id.
                timers.add(
                    WavePumpTimer(
                        id = map.getInt("id"),
                        startTime = map.getInt("start"),
                        endTime = map.getInt("end"),
                        color = (if (map.hasKey("color")) map.getString("color") else null) ?: "#0499EFFF"
                    )
                )
            }
            widget.setData(items = timers)
        }
    }

    @ReactProp(name = "selectKey")
    fun setSelectKey(widget: WavePumbTimerCircleWidget, selectKey: Int?) {
        widget.setSelectKey(selectKey)
    }

    /**
     * If the prop is absent, React Native passes false.
     */
    @ReactProp(name = "edit", defaultBoolean = false)
    fun setEditable(widget: WavePumbTimerCircleWidget, edit: Boolean) {
        widget.setEditable(edit)
    }

    /**
     * Each event is registered under its own name as the bubbled handler, so JavaScript receives
     * it as a prop of that name.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        return mapOf(
            "onChange" to
                mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onChange")),
            "onComplete" to
                mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onComplete")),
            "onSelectChange" to
                mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onSelectChange")),

            "onEditChange" to
                mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onEditChange")),

            "onMinChange" to
                mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onMinChange")),

            "onMaxChange" to
                mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onMaxChange")),
        )
    }
}
