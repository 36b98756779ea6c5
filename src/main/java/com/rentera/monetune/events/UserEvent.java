/*
 * Value holders that the login, Facebook login and register calls post on the EventBus, one class
 * per outcome, so a subscriber picks the outcome it handles by its parameter type. Each carries
 * only what the screen needs: the User on login success, a message on failure or on register
 * success, and the name and numeric id on Facebook login success.
 */
package com.rentera.monetune.events;

import com.rentera.monetune.data.vos.User;

/**
 * Event types posted by the login, Facebook login and register calls.
 */
public class UserEvent {

    public static class SuccessLoginEvent {

        private User user;

        public SuccessLoginEvent(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }
    }

    public static class FailedLoginEvent {

        private String message;

        public FailedLoginEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class SuccessFacebookLoginEvent {

        private String username;
        /**
         * A numeric id, unlike the String id that User carries.
         */
        private int id;

        public SuccessFacebookLoginEvent(String username, int id) {
            this.username = username;
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Carries "user_exist" or "failed".
     */
    public static class FailedRegistrationEvent {

        private String message;

        public FailedRegistrationEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class SuccessRegisterEvent {

        private String message;

        public SuccessRegisterEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
