/*
 * Holds constants shared across the app, grouped into nested static classes: setting keys, user
 * field keys and type codes, server endpoint addresses, activity request codes and a page size.
 * Nothing here holds state or runs logic; callers read the fields directly. Because each value is
 * matched by its exact text or number elsewhere, editing a value changes behavior in every place
 * that uses it, while renaming a field only breaks compilation.
 */
package com.beltano.duishouxi.utils;

public class Const {

    //config
    public static class Config{
        /**
         * Each value is a lookup key, so changing the text makes code that looks up the new key
         * miss anything recorded under the old one.
         */
        public static final String DISTURB = "disturb_set";
        public static final String SOUND_REMIND = "sound_remind";
        public static final String VIBRATION_REMIND = "vibration_remind";
        public static final String IS_NOT_FIRST = "is_not_first";
        public static final String ACCEPT_NOTICE = "accept_notice";
        public static final String NOTICE_SHOW_DETAIL = "notice_show_detail";
    }


    public static class User{
        /**
         * USER_TYPE is the key and the four values below are the codes stored under it; "QQ" is
         * upper case and the other three are lower case, so a case-exact equals comparison must
         * use the constants rather than retyped strings.
         */
        public static final String USER_TYPE = "userType";
        public static final String USER_TYPE_QQ = "QQ";
        public static final String USER_TYPE_WB = "wb";
        public static final String USER_TYPE_WX = "wx";
        public static final String USER_TYPE_BB = "bb";

        // 用户基本信息key
        public static final String UID = "uid";
        /**
         * Keys for the user's basic fields, used alongside UID above; like the Config keys, their
         * text must stay stable for lookups to match.
         */
        public static final String NET_NAME = "net_name";
        public static final String PICTURE = "picture";
        public static final String SIGNATURE = "signature";
        public static final String TELEPHONE = "telephone";
        public static final String FOLLOWER_COUNT = "follower_count";
        public static final String POST_COUNT = "post_count";

        /**
         * Kept apart from TELEPHONE, so a phone number recorded under this key is not overwritten
         * when TELEPHONE is updated.
         */
        public static final String OLD_LOGIN_PHONE = "old_login_phone";

        /**
         * Sex codes are the strings "0" and "1", not ints, so they must be compared with equals
         * against these constants, not with ==, against numbers.
         */
        public static final String SEX_MALE = "0";
        public static final String SEX_FEMALE = "1";
    }

    //API接口地址
    public static class API{
        /**
         * Every API_ address below spells out its host in full instead of being built from
         * BASE_URL, so pointing the app at another server means editing each of those strings too,
         * not only this one.
         */
        public static final String BASE_URL = "http://api.sample-app.example/";

        /**
         * These base prefixes end with a slash, so a relative path can be appended directly, as in
         * PIC_URL + "a.jpg".
         */
        public static final String PIC_URL = "http://images.sample-app.example/";

        public static final String VIDEO_URL = "http://mp3.sample-app.example/";

        public static final String QINIU_URL = "http://cdn.sample-app.example/";

        public static final String API_USR_LOGIN = "http://api.sample-app.example/usrLogin.shtml";

        public static final String API_GET_MSG_CODE = "http://api.sample-app.example/getMsgCode.shtml";

        public static final String API_CHECK_MSG_CODE = "http://api.sample-app.example/checkMsgCode.shtml";

        public static final String API_GET_USER_HELP = "http://api.sample-app.example/getUserHelp.shtml";

        public static final String API_GET_UP_TOKEN = "http://api.sample-app.example/getUpToken.shtml";

        public static final String API_UPDATE_USER_PIC = "http://api.sample-app.example/updateUserPic.shtml";

        public static final String API_UPDATE_USER_INFO = "http://api.sample-app.example/updateUserInfo.shtml";

        /**
         * The only endpoint on a separate host; it carries no path, and changing the app server's
         * host does not affect it.
         */
        public static final String API_UPLOAD_QINIU = "http://upload.qiniu.com/";

        public static final String API_GET_ALL_MUSIC_AND_TYPE = "http://api.sample-app.example/getAllMusicAndType.shtml";

        public static final String API_GET_MUSIC_FRIST_TYPE = "http://api.sample-app.example/getMusicFirstType.shtml";

        /**
         * Names ending in By plus a field, such as Mtid, Mid, Uid or Did, follow the server path
         * text; the name shows which identifier the request is looked up by.
         */
        public static final String API_GET_MUSIC_AND_TYPE_PAGE_BY_MTID = "http://api.sample-app.example/getMusicAndTypePageByMtid.shtml";

        public static final String API_GET_MUSIC_HEAD_AND_TAIL = "http://api.sample-app.example/getMusicHeadAndTail.shtml";

        public static final String API_GET_MUSIC_BY_HOT = "http://api.sample-app.example/getMusicByHot.shtml";

        public static final String API_GET_MUSIC_BY_MID = "http://api.sample-app.example/getMusicByMid.shtml";

        public static final String API_GET_MUSIC_BY_LIKE = "http://api.sample-app.example/getMusicByLike.shtml";

        public static final String API_GET_TITLE_BY_LIKE = "http://api.sample-app.example/getTitleByLike.shtml";

        public static final String API_ADD_DIALOG = "http://api.sample-app.example/addDialog.shtml";

        public static final String API_UPDATE_DIALOG_PIC = "http://api.sample-app.example/updateDialogPic.shtml";

        public static final String API_UPDATE_LOCAL_TO_DIALOG = "http://api.sample-app.example/updateLocalToDialog.shtml";

        public static final String API_UPDATE_DIALOG_PRISE = "http://api.sample-app.example/updateDialogPrise.shtml";

        public static final String API_GET_ATTENTION_GROUP = "http://api.sample-app.example/getAttentionGroup.shtml";

        public static final String API_CREATE_ATTENTION_GROUP = "http://api.sample-app.example/createAttentionGroup.shtml";

        public static final String API_GET_DIALOG_BY_UID = "http://api.sample-app.example/getDialogByUid.shtml";

        public static final String API_GET_DIALOG_BY_LOCATION = "http://api.sample-app.example/getDialogByLocation.shtml";

        public static final String API_GET_DIALOG_BY_BROWSE = "http://api.sample-app.example/getDialogByBrowse.shtml";

        public static final String API_GET_DIALOG_BY_DID = "http://api.sample-app.example/getDialogByDid.shtml";

        public static final String API_CHANGE_SMS_CALL = "http://api.sample-app.example/changeSMSCall.shtml";

        public static final String API_MY_ATTENTION_USER = "http://api.sample-app.example/myAttentionUser.shtml";

        public static final String API_ADD_ATTENTION = "http://api.sample-app.example/addAttention.shtml";

        public static final String API_CANCEL_ATTENTION = "http://api.sample-app.example/cancelAttention.shtml";

        public static final String API_MY_INDEX_COUNTS = "http://api.sample-app.example/myIndexCounts.shtml";

        public static final String API_GET_USER_INFO = "http://api.sample-app.example/getUserInfo.shtml";

        public static final String API_UPDATE_PW = "http://api.sample-app.example/updatePW.shtml";

        public static final String API_REGISTER = "http://api.sample-app.example/register.shtml";

        public static final String API_REGISTER_OR_CHECK_USER = "http://api.sample-app.example/registerOrCheckUser.shtml";

        public static final String API_ADD_USER_OPINION = "http://api.sample-app.example/addUserOpinion.shtml";

        public static final String API_ADD_DIALOG_COMMENT = "http://api.sample-app.example/addDialogComment.shtml";

        /**
         * The field name describes the caller's use while the path is deleteDialogByDidAndUid; the
         * server path is what is requested, so renaming the field has no effect on the call.
         */
        public static final String API_DELETE_POST = "http://api.sample-app.example/deleteDialogByDidAndUid.shtml";

        public static final String API_GET_ATTEN_DIALOG_BY_UID = "http://api.sample-app.example/getAttenDialogByUid.shtml";

        public static final String API_GET_DIALOG_COMMENTS_BY_UID = "http://api.sample-app.example/getDialogCommentsByUid.shtml";

        /**
         * As with API_DELETE_POST, the field name and the path text differ; only the path decides
         * which server action runs.
         */
        public static final String API_DELETE_MY_COMMENT = "http://api.sample-app.example/deleteDialogCommentByDcid.shtml";

        public static final String API_GET_DIALOG_DETAIL_BY_DID = "http://api.sample-app.example/getDialogDetailByDid.shtml";

        /**
         * Two separate endpoints share the getDialogComments path stem; this one has "All" in its
         * path and the next does not, so callers must choose the right constant.
         */
        public static final String API_GET_ALL_DIALOG_COMMENTS_BY_DID = "http://api.sample-app.example/getAllDialogCommentsByDid.shtml";

        public static final String API_GET_DIALOG_COMMENTS_BY_DID = "http://api.sample-app.example/getDialogCommentsByDid.shtml";

        public static final String API_GET_MYATTENT_FRIEND_BY_UID = "http://api.sample-app.example/getMyAttentFriendByUid.shtml";

        public static final String API_ADD_DIALOG_OPINION = "http://api.sample-app.example/addDialogOpinion.shtml";
    }

    public static class Image{
        /**
         * The three request codes are distinct, so onActivityResult can tell which started
         * activity returned; any other request code used in the same activity must not reuse 1000,
         * 2000 or 3000.
         */
        public static final int REQUEST_CAPTURE = 1000; //拍照
        public static final int REQUEST_ALBUM = 2000; //相册
        public static final int REQUEST_CROP = 3000; //图片裁剪返回
    }

    public static class Common{
        /**
         * Held as the String "20", ready to pass as a text parameter value; code that needs it as
         * a number must call Integer.parseInt first.
         */
        public static final String PAGE_SIZE = "20";
    }
}
