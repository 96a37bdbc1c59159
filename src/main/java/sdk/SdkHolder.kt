package sdk

import logging.Logger

object SdkHolder {
    @JvmField
    val logger = Logger()
}
