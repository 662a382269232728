/*
 * The stages an ad event can report, from request through close.
 */
package ad.tracking

enum class AdEventType {
    REQUEST, LOAD, LOAD_FAILED, FILL, FILL_FAILED, SHOW, SHOW_FAILED, COMPLETE, CLICK, CLOSE
}
