/*
 * States an ad load passes through: idle, loading, ready, failed.
 */
package ads.event

enum class AdLoadState {
    IDLE, LOADING, READY, FAILED
}
