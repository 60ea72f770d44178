package com.ui.monyapp.data

import com.ui.monyapp.ads.SSPType
import com.ui.monyapp.data.repository.ad.AdRepositoryImpl
import com.ui.monyapp.testing.ServerFiles
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unpa.server.StandInServer

/** Mediation info from AdAPI: the VIDEO entry's first known SSP and timeout, else the defaults. */
@RunWith(RobolectricTestRunner::class)
class AdRepositoryImplTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = ServerFiles.start(folder.root)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun videoEntryGivesTheFirstKnownSspAndItsTimeout() = runBlocking {
        // The BANNER entry must be ignored. In the VIDEO order, OTHER is not an SSPType, so MAX_RV
        // is the first known one and 7000 is its timeout.
        ServerFiles.write(
            folder.root, "mediation.json",
            """[{"type":"BANNER","timeout":1,"order":["ADMOB_RV"]},{"type":"VIDEO","timeout":7000,"order":["OTHER","MAX_RV","ADMOB_RV"]}]"""
        )
        val repository = AdRepositoryImpl()

        repository.updateFullScreenAdInfo()

        assertEquals(SSPType.MAX_RV, repository.getSSPType())
        assertEquals(7000L, repository.fullScreenAdTimeout)
        // The request carries the platform as a query parameter.
        assertEquals("GET /mediation?os=android", server.requests().last())
    }

    @Test
    fun failedRequestStoresTheDefaults() = runBlocking {
        ServerFiles.write(folder.root, "mediation.json", """[{"type":"VIDEO","timeout":7000,"order":["MAX_RV"]}]""")
        val repository = AdRepositoryImpl()
        repository.updateFullScreenAdInfo()
        // After a successful load, a 500 status makes the next update fail, and the test expects
        // the values to fall back to the defaults instead of keeping MAX_RV and 7000.
        ServerFiles.write(folder.root, "mediation.status", "500")

        repository.updateFullScreenAdInfo()

        assertEquals(SSPType.ADMOB_RV, repository.getSSPType())
        assertEquals(20000L, repository.fullScreenAdTimeout)
    }
}
