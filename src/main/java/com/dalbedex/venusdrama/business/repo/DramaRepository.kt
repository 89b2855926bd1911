/*
 * Reads and saves per-drama playback state through the application-wide Room database. Reads fall
 * back to a default DramaStatus, and saves only log when the database is absent or the call
 * throws.
 */
package com.dalbedex.venusdrama.business.repo

import android.content.Context
import android.util.Log
import com.dalbedex.venusdrama.DramaApplication

/**
 * @description 剧集信息仓库，管理本地剧集播放状态及播放模式等
 */
class DramaRepository(val context: Context) {
    private val logTag: String = "DramaRepo"

    /**
     * Returns the stored row, or DramaStatus.create(id) with default episode, status and mode on a
     * miss or an exception. It never throws.
     */
    suspend fun queryDramaStatus(id: Long): DramaStatus {
        try {
            val result = DramaApplication.instance?.dramaDb?.dramaStatusDao()?.findById(id)
            Log.d(logTag, "dramastatus from db:$result")
            return result ?: DramaStatus.create(id)
        }catch (ex: Exception) {
            Log.d(logTag, "query dramastatus error:${ex.message}")
            return DramaStatus.create(id)
        }
    }

    suspend fun saveDramaStatus(status: DramaStatus) {
        try {
            // A null database only logs. Insert replaces any row with the same id, and success is
            // logged only for a positive row id.
            DramaApplication.instance?.dramaDb?.let {db ->
                if (db.dramaStatusDao().insert(status) > 0) {
                    Log.d(logTag, "sava drama done");
                }
            } ?: kotlin.run {
                Log.d(logTag, "db is empty");
            }
        }catch (ex: Exception) {
            Log.d(logTag, "save failed msg:${ex.message}")
        }

    }
}
