/*
 * Reads the raw JSON config and decodes it leniently. It then builds the WebAppScreen, shows its
 * root layout, and sets the route stack and start URL before loading that URL with the screen's
 * headers.
 */
package com.web2native

import android.os.Bundle
import androidx.activity.ComponentActivity
import app.screen.ScreenUtils
import app.web.AppConfigData
import app.web.DeviceInfoHelper
import app.web.WebAppScreen
import kotlinx.serialization.json.Json

/**
 * The launcher: builds the screen from res/raw/app_config.json and loads the configured URL.
 */
class MainActivity : ComponentActivity() {

    lateinit var screen: WebAppScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // use closes the resource stream even when reading throws.
        val configText = resources.openRawResource(R.raw.app_config).bufferedReader().use { it.readText() }
        // Unknown keys are skipped, so extra config entries don't make decoding fail.
        val config = Json { ignoreUnknownKeys = true }.decodeFromString<AppConfigData>(configText)
        screen = WebAppScreen(this, this, config)
        setContentView(screen.rootLayout)
        screen.fileChooser = DeviceInfoHelper()
        // A missing url becomes an empty start URL rather than null.
        screen.startUrl = config.url.orEmpty()
        ScreenUtils.handleUrl(screen, screen.startUrl)
    }
}
