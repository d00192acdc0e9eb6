/*
 * Immutable answer to a permission check, pairing an Identity of the user, registration and
 * forward that were checked with five permission flags. Permissions.empty and EMPTY_FACTORY both
 * hand out one shared all-false instance.
 */
package app.data.access;

import java.util.UUID;

/**
 * Contains the permission starting point and all permissions themselves for
 * interacting with a construction registration.
 */
public final class PermissionResult {
    private final Identity scope;
    private final Permissions permissions;

    public PermissionResult(Identity scope, Permissions permissions) {
        this.scope = scope;
        this.permissions = permissions;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public static final class Identity {
        private final UUID userId;
        private final UUID registrationId;
        /**
         * Null when no forward was found, or when the user or registration was missing.
         */
        private final UUID forwardId;

        public Identity(UUID userId, UUID registrationId, UUID forwardId) {
            this.userId = userId;
            this.registrationId = registrationId;
            this.forwardId = forwardId;
        }
    }

    public static final class Permissions {
        /**
         * Every field is final, so one shared instance cannot be altered by any caller.
         */
        private static final Permissions EMPTY = new Permissions(false, false, false, false, false);
        public static final PermissionsFactory EMPTY_FACTORY = new PermissionsFactory();
        private final boolean canView;
        private final boolean canSend;
        private final boolean canReceive;
        private final boolean canComplete;
        private final boolean canAct;

        /**
         * Positional booleans in the order view, send, receive, complete, act; swapping two still
         * compiles.
         */
        public Permissions(boolean canView, boolean canSend, boolean canReceive, boolean canComplete, boolean canAct) {
            this.canView = canView;
            this.canSend = canSend;
            this.canReceive = canReceive;
            this.canComplete = canComplete;
            this.canAct = canAct;
        }

        public boolean canReceive() {
            return canReceive;
        }

        public boolean canSend() {
            return canSend;
        }

        public boolean canComplete() {
            return canComplete;
        }

        public boolean canView() {
            return canView;
        }

        public static Permissions empty() {
            return EMPTY;
        }

        public boolean canAct() {
            return canAct;
        }

        public static final class PermissionsFactory {
            public Permissions empty() {
                return Permissions.empty();
            }
        }
    }
}
