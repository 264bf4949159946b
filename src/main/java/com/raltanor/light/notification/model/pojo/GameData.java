package com.raltanor.light.notification.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "game_data_table")
public class GameData extends Model {
    @Column(name = "package_name", notNull = true, onUniqueConflicts = Column.ConflictAction.FAIL)
    public String packageName;
}
