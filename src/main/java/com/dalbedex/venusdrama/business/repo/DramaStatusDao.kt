/*
 * Room access to DramaStatus: lookup by id, returning null when absent, and insert-or-replace
 * returning the row id.
 */
package com.dalbedex.venusdrama.business.repo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DramaStatusDao {
    @Query("SELECT * FROM DramaStatus WHERE id = :dramaId")
    fun findById(dramaId: Long):DramaStatus?

    //当数据存在的时候，将会进行替换
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dramaStatus: DramaStatus): Long
}
