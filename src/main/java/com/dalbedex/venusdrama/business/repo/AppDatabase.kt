/*
 * Room database with the single DramaStatus table, exposing its DAO.
 */
package com.dalbedex.venusdrama.business.repo

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DramaStatus::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dramaStatusDao(): DramaStatusDao
}
