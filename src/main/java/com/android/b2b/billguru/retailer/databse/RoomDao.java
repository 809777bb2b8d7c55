package com.android.b2b.billguru.retailer.databse;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Queries of the local cache. The operator table can be emptied, refilled and read per service,
 * and notifications are appended one at a time.
 */
@Dao
public interface RoomDao {

    @Query("DELETE FROM operators")
    void deleteOperators();

    /**
     * REPLACE overwrites only a row with the same uid. Operators whose uid is 0 each get a new
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOperators(List<OperatorEntity> operators);

    /**
     * The LiveData emits again each time the operators table changes, so pickers follow a later
     * refill.
     */
    @Query("SELECT * FROM operators WHERE serviceId = :serviceId")
    LiveData<List<OperatorEntity>> getOperatorsByServiceId(String serviceId);

    /**
     * Returns the id generated for the new row.
     */
    @Insert
    long storeNotification(NotificationEntity notificationEntity);
}
