package ads.wrapper

import ads.display.AdDisplayer
import app.ads.loader.AdLoader

/**
 * Hands the loaders and displayers of the ad sources to the scenes. They are used as the sources
 * create them: the loaders report through their AdUnitListener, the displayers through the ad.
 */
object AdWrapperUtils {

    fun wrapLoader(loader: AdLoader): AdLoader = loader

    fun wrapDisplayer(displayer: AdDisplayer): AdDisplayer = displayer
}
