/*
 * Tests LiveBroadcastViewModel directly, with the live broadcast repository and the file-backed
 * server. Each test starts collecting a flow before calling the view model, so the first emitted
 * value is caught, then awaits it under a ten-second timeout. Saved watch times are cleared in
 * setUp so rows from earlier tests do not affect the totals.
 */
package com.ui.monyapp.view.livebroadcast

import com.ui.monyapp.data.repository.allowance.AllowanceLiveBroadcastRepositoryImpl
import com.ui.monyapp.testing.ServerFiles
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unpa.server.StandInServer

/** Watching time kept in UnpaDatabase, and the end, exit and reward answers of LiveBroadcastAPI. */
@RunWith(RobolectricTestRunner::class)
class LiveBroadcastViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: StandInServer
    private lateinit var repository: AllowanceLiveBroadcastRepositoryImpl
    private lateinit var viewModel: LiveBroadcastViewModel

    @Before
    fun setUp() {
        repository = AllowanceLiveBroadcastRepositoryImpl()
        // token and startDate are set before any call, because requests and stored rows use them.
        viewModel = LiveBroadcastViewModel().apply {
            token = "tk"
            startDate = 1000L
        }
        server = ServerFiles.start(folder.root)
        runBlocking { repository.clearLiveViewTimeTable() }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun savedAndCurrentTimeReachingTheRewardTimeCountAsRewarded() = runBlocking {
        viewModel.broadcastId = "b1"
        repository.updateViewTimes("b1", 4000L, 1000L)

        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // collecting when initRewardCheck runs.
        val rewarded = async(start = CoroutineStart.UNDISPATCHED) { viewModel.isRewarded.first() }
        viewModel.initRewardCheck(7000L)

        // The default reward time is 10 s: 4 s saved plus 7 s watched now reach it.
        assertEquals(Pair(true, 11000L), withTimeout(10000) { rewarded.await() })
        withTimeout(10000) {
            // The summed time is stored after the answer, so the test polls every 20 ms until b1's
            // row holds 11000.
            while (repository.getLiveViewTime("b1")?.viewTime != 11000L) kotlinx.coroutines.delay(20)
        }
        assertEquals(1000L, repository.getLiveViewTime("b1")?.startDate)
    }

    @Test
    fun endedBroadcastDropsItsSavedTimeAndReportsEnd() = runBlocking {
        // Status 3 marks b2 as ended for this check.
        ServerFiles.write(folder.root, "broadcasts/b2.json", """{"id":"b2","status":3}""")
        viewModel.broadcastId = "b2"
        repository.updateViewTimes("b2", 5000L, 1000L)

        val state = async(start = CoroutineStart.UNDISPATCHED) { viewModel.liveRewardState.first() }
        viewModel.checkBroadcastEnded()

        // An ended broadcast yields END with 0 points and deletes b2's saved row. The request
        // carries the view model's token as a bearer header.
        assertEquals(Pair(LiveBroadcastActivity.BroadCastRewardType.END, 0), withTimeout(10000) { state.await() })
        assertNull(repository.getLiveViewTime("b2"))
        assertEquals("Bearer tk", server.lastHeaders()["Authorization"]?.firstOrNull())
    }

    @Test
    fun exitSendsSecondsAndMapsTheRewardAnswers() = runBlocking {
        ServerFiles.write(folder.root, "POST/broadcasts/b3/exit.json", "true")
        // reward.1 answers the first reward call with a 400 AlreadyRewarded and reward.2 answers
        // the second with 30 points, as the two states asserted below show.
        ServerFiles.write(folder.root, "POST/broadcasts/b3/reward.1.json", """{"statusCode":400,"message":"m","error":"AlreadyRewarded"}""")
        ServerFiles.write(folder.root, "POST/broadcasts/b3/reward.1.status", "400")
        ServerFiles.write(folder.root, "POST/broadcasts/b3/reward.2.json", """{"point":30}""")
        viewModel.broadcastId = "b3"

        var state = async(start = CoroutineStart.UNDISPATCHED) { viewModel.liveRewardState.first() }
        viewModel.sendExitAndCheckRewardBroadcast(12500L)
        assertEquals(Pair(LiveBroadcastActivity.BroadCastRewardType.ALREADY, 0), withTimeout(10000) { state.await() })
        // The 12500 ms passed in is stored as b3's view time, and the exit call reached the
        // server.
        assertEquals(12500L, repository.getLiveViewTime("b3")?.viewTime)
        assertEquals(true, server.requests().contains("POST /broadcasts/b3/exit"))

        state = async(start = CoroutineStart.UNDISPATCHED) { viewModel.liveRewardState.first() }
        // A second call, with 0 ms, still reaches reward. Its point answer maps to POINT with 30.
        viewModel.sendExitAndCheckRewardBroadcast(0L)
        assertEquals(Pair(LiveBroadcastActivity.BroadCastRewardType.POINT, 30), withTimeout(10000) { state.await() })
    }
}
