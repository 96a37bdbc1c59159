package core

object RuntimeHolder {
    /** The app's package and the device, recorded by StartupTask. */
    @Volatile
    var info: String? = null
}
