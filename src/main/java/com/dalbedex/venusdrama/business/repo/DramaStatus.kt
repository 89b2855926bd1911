package com.dalbedex.venusdrama.business.repo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *  视频播放状态本地化操作类
 *
 *  @property id :  视频剧集id
 *  @property episode: 播放剧集
 *  @property status: 剧集的状态
 *  @property mode: 剧集的播放模式
 *  */
@Entity(tableName = "DramaStatus")
class DramaStatus {
    @PrimaryKey
    var id: Long = 0L
    var episode: Int = 0
    var status: Int = 2
    var mode: Int = 1  //  播放模式
    companion object {
        /**
         * Only id is set; episode 0, status 2 and mode 1 keep their defaults.
         */
        fun create(id: Long): DramaStatus {
            return DramaStatus().apply {
                this.id = id
            }
        }
    }
}
