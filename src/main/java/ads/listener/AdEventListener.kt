package ads.listener

/**
 * Events of a rendered banner or native ad. The renderers report a click under one of three names;
 * onClicked passes it to onClick, onClick to onAdClicked. Every method does nothing unless overridden.
 */
interface AdEventListener {

    fun onClicked() {
        onClick()
    }

    fun onClick() {
        onAdClicked()
    }

    fun onAdClicked() {}
}
