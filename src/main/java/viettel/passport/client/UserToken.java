package viettel.passport.client;

/**
 * The signed-in user, which the application's sign-in puts into the session as "vsaUserToken".
 */
public class UserToken {

    /**
     * Two sessions whose tokens share this ID count as the same user for SessionVTListener.
     */
    private Long userID;
    private String userName;

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
