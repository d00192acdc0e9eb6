/*
 * Defines two nested enums. TaskBasicStatus pairs each stored state with an integer that from maps
 * back to a constant. TaskExtendedStatus gives each display state a drawable through
 * getStatusImageId.
 */
package com.dorrolin.ajourdemo.dto.enums;

import com.dorrolin.ajourdemo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A task has both a "basic" status and an "extended" status. The extended status provides the status icon.
 */
public class TaskStatus {

    public enum TaskBasicStatus {
        /**
         * The integers 0 to 4 match the ordinals here, and from returns null for any other number.
         * TaskGroup checks these values to find all-Empty, all-Activated or any-completed
         * subtasks.
         */
        Empty(0), Activated(1), CompletedInTime(2), CompletedLate(3), Rejected(4);

        private static final Map<Integer, TaskBasicStatus> _map = new HashMap<>();

        static {
            for (TaskBasicStatus status : TaskBasicStatus.values()) {
                _map.put(status._value, status);
            }
        }

        private int _value;

        TaskBasicStatus(int value) {
            _value = value;
        }

        public static TaskBasicStatus from(int value) {
            return _map.get(value);
        }

        public int getValue() {
            return _value;
        }
    }

    /**
     * Declaration order matters. TaskGroup.getExtendedStatus starts from FUTURE and keeps the
     * subtask status with the lowest ordinal, so UNKNOWN ranks above LATE, LATE above CURRENT, and
     * so on down the list. Moving a constant changes the status a group reports.
     */
    public enum TaskExtendedStatus {
        UNKNOWN {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_unknown;
            }
        },
        LATE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_late;
            }
        },
        CURRENT {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_current;
            }
        },
        ACTIVE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_active;
            }
        },
        REJECTED {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_rejected;
            }
        },
        DONE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_done;
            }
        },
        ACTIVEBUTLATE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_activebutexpired;
            }
        },
        COMPLETEDBUTLATE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_donebutexpired;
            }
        },
        /**
         * FUTURE is last, so it is what a task group with no doable subtasks reports.
         */
        FUTURE {
            @Override
            public int getStatusImageId() {
                return R.drawable.status_future;
            }
        };

        public abstract int getStatusImageId();
    }
}
