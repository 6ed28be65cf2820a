/*
 * Keeps a device's push topic subscriptions in step with its stored preferences, subscribing and
 * unsubscribing through the TopicMessenger singleton and recording what was done through
 * PushPrefs. subscribeAll runs initSubscriptions, which subscribes to a common topic and then
 * passes each device attribute (app version, install, update and current times, SDK level,
 * language, country, time zone, config version) to updateTopic. updateTopic moves a subscription
 * from key plus old value to key plus new value, so each attribute holds one topic at a time.
 * subscribeTopic and removeTopic separately maintain a stored list of prefixed custom topics, and
 * getAllTopics reports both kinds. All topic names, keys and message texts come from small static
 * methods that build fixed strings character by character.
 */
package app.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static methods and no fields, so all state between calls lives in PushPrefs. Each
 * string method builds its char array afresh on every call, setting each element to a quotient, a
 * difference or an XOR of two int literals narrowed to char, and returns a new String from that
 * array.
 */
public class TopicSubscriptions {

    /**
     * Builds the fixed 4-character prefix that subscribeTopic puts in front of a caller's topic,
     * both before comparing it with the stored list and before subscribing.
     */
    public static String subscribeTopicPrefix() {
        char[] buffer = new char[4];
        buffer[0] = (char) (29133 / ((Number) 249).intValue());
        buffer[1] = (char) (((205)) ^ ((((Number) 169)).longValue()));
        buffer[2] = (char) ((-((Number) 158).intValue()) + 274);
        buffer[3] = (char) (((200)) ^ ((((Number) 151)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the fixed 4-character prefix that removeTopic puts in front of a caller's topic
     * before looking for it in the stored list; it comes from its own method, separate from
     * subscribeTopicPrefix.
     */
    public static String removeTopicPrefix() {
        char[] buffer = new char[4];
        buffer[0] = (char) (-(((Number) 136).intValue()) + 253);
        buffer[1] = (char) ((159) ^ ((((Number) 251)).longValue()));
        buffer[2] = (char) ((219) ^ ((((Number) 175)).longValue()));
        buffer[3] = (char) (19665 / ((Number) 207).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the fixed 41-character text that removeTopic joins to the exception message when
     * unsubscribing or saving fails.
     */
    public static String removeTopicErrorPrefix() {
        char[] buffer = new char[41];
        buffer[0] = (char) ((250) ^ ((((Number) 156)).longValue()));
        buffer[1] = (char) (-(((Number) 203).intValue()) + 300);
        buffer[2] = (char) (-(((Number) 184).intValue()) + 289);
        buffer[3] = (char) ((206) ^ ((((Number) 162)).longValue()));
        buffer[4] = (char) ((247) ^ ((((Number) 146)).longValue()));
        buffer[5] = (char) (22100 / ((Number) 221).intValue());
        buffer[6] = (char) (-(((Number) 128).intValue()) + 160);
        buffer[7] = (char) (-(((Number) 189).intValue()) + 305);
        buffer[8] = (char) ((254) ^ ((((Number) 145)).longValue()));
        buffer[9] = (char) (-(((Number) 186).intValue()) + 218);
        buffer[10] = (char) ((235) ^ ((((Number) 158)).longValue()));
        buffer[11] = (char) ((150) ^ ((((Number) 248)).longValue()));
        buffer[12] = (char) (-(((Number) 166).intValue()) + 281);
        buffer[13] = (char) (22932 / ((Number) 196).intValue());
        buffer[14] = (char) ((175) ^ ((((Number) 205)).longValue()));
        buffer[15] = (char) ((163) ^ ((((Number) 208)).longValue()));
        buffer[16] = (char) (22275 / ((Number) 225).intValue());
        buffer[17] = (char) ((220) ^ ((((Number) 174)).longValue()));
        buffer[18] = (char) ((187) ^ ((((Number) 210)).longValue()));
        buffer[19] = (char) ((181) ^ ((((Number) 215)).longValue()));
        buffer[20] = (char) (13736 / ((Number) 136).intValue());
        buffer[21] = (char) (-(((Number) 138).intValue()) + 170);
        buffer[22] = (char) ((200) ^ ((((Number) 189)).longValue()));
        buffer[23] = (char) (24610 / ((Number) 214).intValue());
        buffer[24] = (char) ((148) ^ ((((Number) 241)).longValue()));
        buffer[25] = (char) (-(((Number) 176).intValue()) + 290);
        buffer[26] = (char) ((194) ^ ((((Number) 226)).longValue()));
        buffer[27] = (char) ((157) ^ ((((Number) 249)).longValue()));
        buffer[28] = (char) ((243) ^ ((((Number) 150)).longValue()));
        buffer[29] = (char) (18258 / ((Number) 179).intValue());
        buffer[30] = (char) (-(((Number) 141).intValue()) + 246);
        buffer[31] = (char) (17270 / ((Number) 157).intValue());
        buffer[32] = (char) ((140) ^ ((((Number) 233)).longValue()));
        buffer[33] = (char) (23800 / ((Number) 238).intValue());
        buffer[34] = (char) ((227) ^ ((((Number) 195)).longValue()));
        buffer[35] = (char) ((183) ^ ((((Number) 195)).longValue()));
        buffer[36] = (char) ((209) ^ ((((Number) 190)).longValue()));
        buffer[37] = (char) ((189) ^ ((((Number) 205)).longValue()));
        buffer[38] = (char) (-(((Number) 153).intValue()) + 258);
        buffer[39] = (char) (-(((Number) 186).intValue()) + 285);
        buffer[40] = (char) ((245) ^ ((((Number) 207)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the fixed 39-character text that subscribeTopic joins to the exception message when
     * subscribing or saving fails.
     */
    public static String subscribeTopicErrorPrefix() {
        char[] buffer = new char[39];
        buffer[0] = (char) (15504 / ((Number) 152).intValue());
        buffer[1] = (char) (-(((Number) 243).intValue()) + 340);
        buffer[2] = (char) (-(((Number) 230).intValue()) + 335);
        buffer[3] = (char) (27540 / ((Number) 255).intValue());
        buffer[4] = (char) (25048 / ((Number) 248).intValue());
        buffer[5] = (char) (16200 / ((Number) 162).intValue());
        buffer[6] = (char) (7456 / ((Number) 233).intValue());
        buffer[7] = (char) ((137) ^ ((((Number) 253)).longValue()));
        buffer[8] = (char) (-(((Number) 130).intValue()) + 241);
        buffer[9] = (char) ((224) ^ ((((Number) 192)).longValue()));
        buffer[10] = (char) (21275 / ((Number) 185).intValue());
        buffer[11] = (char) ((225) ^ ((((Number) 148)).longValue()));
        buffer[12] = (char) (20090 / ((Number) 205).intValue());
        buffer[13] = (char) (-(((Number) 209).intValue()) + 324);
        buffer[14] = (char) (-(((Number) 203).intValue()) + 302);
        buffer[15] = (char) (-(((Number) 217).intValue()) + 331);
        buffer[16] = (char) (-(((Number) 157).intValue()) + 262);
        buffer[17] = (char) (-(((Number) 241).intValue()) + 339);
        buffer[18] = (char) (-(((Number) 229).intValue()) + 330);
        buffer[19] = (char) (-(((Number) 252).intValue()) + 284);
        buffer[20] = (char) ((249) ^ ((((Number) 140)).longValue()));
        buffer[21] = (char) (-(((Number) 203).intValue()) + 318);
        buffer[22] = (char) (15756 / ((Number) 156).intValue());
        buffer[23] = (char) (28728 / ((Number) 252).intValue());
        buffer[24] = (char) ((227) ^ ((((Number) 195)).longValue()));
        buffer[25] = (char) (19200 / ((Number) 192).intValue());
        buffer[26] = (char) (-(((Number) 135).intValue()) + 236);
        buffer[27] = (char) (-(((Number) 151).intValue()) + 253);
        buffer[28] = (char) (-(((Number) 180).intValue()) + 285);
        buffer[29] = (char) (-(((Number) 232).intValue()) + 342);
        buffer[30] = (char) (-(((Number) 225).intValue()) + 326);
        buffer[31] = (char) ((174) ^ ((((Number) 202)).longValue()));
        buffer[32] = (char) (7904 / ((Number) 247).intValue());
        buffer[33] = (char) (-(((Number) 134).intValue()) + 250);
        buffer[34] = (char) (-(((Number) 177).intValue()) + 288);
        buffer[35] = (char) ((197) ^ ((((Number) 181)).longValue()));
        buffer[36] = (char) (24885 / ((Number) 237).intValue());
        buffer[37] = (char) (-(((Number) 201).intValue()) + 300);
        buffer[38] = (char) (-(((Number) 142).intValue()) + 200);
        return String.valueOf(buffer);
    }

    /**
     * Builds the fixed 6-character string that getAllTopics always places first in its result,
     * ahead of the default and stored topics.
     */
    public static String allTopicsHeader() {
        char[] buffer = new char[6];
        buffer[0] = (char) (-(((Number) 149).intValue()) + 252);
        buffer[1] = (char) (-(((Number) 158).intValue()) + 266);
        buffer[2] = (char) ((131) ^ ((((Number) 236)).longValue()));
        buffer[3] = (char) (20678 / ((Number) 211).intValue());
        buffer[4] = (char) (-(((Number) 227).intValue()) + 324);
        buffer[5] = (char) (18684 / ((Number) 173).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the first of the nine fixed keys that getDefaultTopics returns; getAllTopics appends
     * this key's stored value to it.
     */
    public static String firstDefaultTopicKey() {
        char[] buffer = new char[9];
        buffer[0] = (char) (-(((Number) 240).intValue()) + 358);
        buffer[1] = (char) (-(((Number) 236).intValue()) + 337);
        buffer[2] = (char) (18924 / ((Number) 166).intValue());
        buffer[3] = (char) (-(((Number) 241).intValue()) + 336);
        buffer[4] = (char) (-(((Number) 149).intValue()) + 248);
        buffer[5] = (char) ((240) ^ ((((Number) 159)).longValue()));
        buffer[6] = (char) ((174) ^ ((((Number) 202)).longValue()));
        buffer[7] = (char) ((250) ^ ((((Number) 159)).longValue()));
        buffer[8] = (char) (14250 / ((Number) 150).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the second fixed key (10 characters) in the order used by getDefaultTopics.
     */
    public static String secondDefaultTopicKey() {
        char[] buffer = new char[10];
        buffer[0] = (char) (-(((Number) 142).intValue()) + 247);
        buffer[1] = (char) (-(((Number) 209).intValue()) + 319);
        buffer[2] = (char) (17595 / ((Number) 153).intValue());
        buffer[3] = (char) ((231) ^ ((((Number) 147)).longValue()));
        buffer[4] = (char) (-(((Number) 237).intValue()) + 332);
        buffer[5] = (char) ((137) ^ ((((Number) 237)).longValue()));
        buffer[6] = (char) (14550 / ((Number) 150).intValue());
        buffer[7] = (char) (26216 / ((Number) 226).intValue());
        buffer[8] = (char) (-(((Number) 207).intValue()) + 308);
        buffer[9] = (char) ((246) ^ ((((Number) 169)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the third fixed key (12 characters) in the order used by getDefaultTopics.
     */
    public static String thirdDefaultTopicKey() {
        char[] buffer = new char[12];
        buffer[0] = (char) (15795 / ((Number) 135).intValue());
        buffer[1] = (char) ((194) ^ ((((Number) 178)).longValue()));
        buffer[2] = (char) ((254) ^ ((((Number) 154)).longValue()));
        buffer[3] = (char) (21437 / ((Number) 221).intValue());
        buffer[4] = (char) (16704 / ((Number) 144).intValue());
        buffer[5] = (char) (20907 / ((Number) 207).intValue());
        buffer[6] = (char) (-(((Number) 236).intValue()) + 331);
        buffer[7] = (char) ((148) ^ ((((Number) 240)).longValue()));
        buffer[8] = (char) ((192) ^ ((((Number) 161)).longValue()));
        buffer[9] = (char) (-(((Number) 203).intValue()) + 319);
        buffer[10] = (char) (20806 / ((Number) 206).intValue());
        buffer[11] = (char) (-(((Number) 182).intValue()) + 277);
        return String.valueOf(buffer);
    }

    /**
     * Builds the fourth fixed key (12 characters) in the order used by getDefaultTopics.
     */
    public static String fourthDefaultTopicKey() {
        char[] buffer = new char[12];
        buffer[0] = (char) ((209) ^ ((((Number) 176)).longValue()));
        buffer[1] = (char) (19404 / ((Number) 196).intValue());
        buffer[2] = (char) (-(((Number) 215).intValue()) + 331);
        buffer[3] = (char) (-(((Number) 249).intValue()) + 354);
        buffer[4] = (char) (-(((Number) 133).intValue()) + 251);
        buffer[5] = (char) (-(((Number) 219).intValue()) + 320);
        buffer[6] = (char) ((172) ^ ((((Number) 243)).longValue()));
        buffer[7] = (char) (-(((Number) 193).intValue()) + 293);
        buffer[8] = (char) ((208) ^ ((((Number) 177)).longValue()));
        buffer[9] = (char) ((168) ^ ((((Number) 220)).longValue()));
        buffer[10] = (char) (-(((Number) 144).intValue()) + 245);
        buffer[11] = (char) ((146) ^ ((((Number) 205)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the fifth fixed key (7 characters) in the order used by getDefaultTopics.
     */
    public static String fifthDefaultTopicKey() {
        char[] buffer = new char[7];
        buffer[0] = (char) ((234) ^ ((((Number) 133)).longValue()));
        buffer[1] = (char) (-(((Number) 224).intValue()) + 339);
        buffer[2] = (char) (23655 / ((Number) 249).intValue());
        buffer[3] = (char) (-(((Number) 233).intValue()) + 351);
        buffer[4] = (char) (23028 / ((Number) 228).intValue());
        buffer[5] = (char) (-(((Number) 204).intValue()) + 318);
        buffer[6] = (char) (17195 / ((Number) 181).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the sixth fixed key (5 characters) in the order used by getDefaultTopics.
     */
    public static String sixthDefaultTopicKey() {
        char[] buffer = new char[5];
        buffer[0] = (char) ((170) ^ ((((Number) 198)).longValue()));
        buffer[1] = (char) (20661 / ((Number) 213).intValue());
        buffer[2] = (char) ((148) ^ ((((Number) 250)).longValue()));
        buffer[3] = (char) (17922 / ((Number) 174).intValue());
        buffer[4] = (char) (19570 / ((Number) 206).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the seventh fixed key (8 characters) in the order used by getDefaultTopics.
     */
    public static String seventhDefaultTopicKey() {
        char[] buffer = new char[8];
        buffer[0] = (char) (-(((Number) 246).intValue()) + 345);
        buffer[1] = (char) (-(((Number) 154).intValue()) + 265);
        buffer[2] = (char) (-(((Number) 212).intValue()) + 329);
        buffer[3] = (char) (-(((Number) 135).intValue()) + 245);
        buffer[4] = (char) (16820 / ((Number) 145).intValue());
        buffer[5] = (char) ((174) ^ ((((Number) 220)).longValue()));
        buffer[6] = (char) (-(((Number) 160).intValue()) + 281);
        buffer[7] = (char) (-(((Number) 195).intValue()) + 290);
        return String.valueOf(buffer);
    }

    /**
     * Builds the eighth fixed key (9 characters) in the order used by getDefaultTopics.
     */
    public static String eighthDefaultTopicKey() {
        char[] buffer = new char[9];
        buffer[0] = (char) ((189) ^ ((((Number) 201)).longValue()));
        buffer[1] = (char) ((147) ^ ((((Number) 250)).longValue()));
        buffer[2] = (char) (-(((Number) 185).intValue()) + 294);
        buffer[3] = (char) (-(((Number) 223).intValue()) + 324);
        buffer[4] = (char) ((217) ^ ((((Number) 163)).longValue()));
        buffer[5] = (char) (-(((Number) 191).intValue()) + 302);
        buffer[6] = (char) (15950 / ((Number) 145).intValue());
        buffer[7] = (char) (24038 / ((Number) 238).intValue());
        buffer[8] = (char) (15200 / ((Number) 160).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the ninth and last fixed key (4 characters) returned by getDefaultTopics.
     */
    public static String ninthDefaultTopicKey() {
        char[] buffer = new char[4];
        buffer[0] = (char) (18424 / ((Number) 188).intValue());
        buffer[1] = (char) (17115 / ((Number) 163).intValue());
        buffer[2] = (char) (13900 / ((Number) 139).intValue());
        buffer[3] = (char) ((230) ^ ((((Number) 185)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the fixed 6-character topic that initSubscriptions subscribes to on every run, before
     * any of the attribute topics.
     */
    public static String commonTopic() {
        char[] buffer = new char[6];
        buffer[0] = (char) (-(((Number) 228).intValue()) + 331);
        buffer[1] = (char) ((186) ^ ((((Number) 214)).longValue()));
        buffer[2] = (char) ((246) ^ ((((Number) 153)).longValue()));
        buffer[3] = (char) ((248) ^ ((((Number) 154)).longValue()));
        buffer[4] = (char) ((160) ^ ((((Number) 193)).longValue()));
        buffer[5] = (char) (-(((Number) 168).intValue()) + 276);
        return String.valueOf(buffer);
    }

    /**
     * Builds the 9-character key for the app version; updateTopic uses it both as the preference
     * key and as the prefix of the subscribed topic.
     */
    public static String versionTopicKey() {
        char[] buffer = new char[9];
        buffer[0] = (char) (-(((Number) 208).intValue()) + 326);
        buffer[1] = (char) ((177) ^ ((((Number) 212)).longValue()));
        buffer[2] = (char) (-(((Number) 151).intValue()) + 265);
        buffer[3] = (char) ((218) ^ ((((Number) 133)).longValue()));
        buffer[4] = (char) ((153) ^ ((((Number) 250)).longValue()));
        buffer[5] = (char) ((149) ^ ((((Number) 250)).longValue()));
        buffer[6] = (char) ((161) ^ ((((Number) 197)).longValue()));
        buffer[7] = (char) (22119 / ((Number) 219).intValue());
        buffer[8] = (char) (23465 / ((Number) 247).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the single-character value used as the SDK level when Build.VERSION.SDK_INT is not
     * positive.
     */
    public static String sdkVersionFallback() {
        char[] buffer = new char[1];
        buffer[0] = (char) (-(((Number) 138).intValue()) + 186);
        return String.valueOf(buffer);
    }

    /**
     * Builds the single-character value used as the version when reading the version code throws.
     */
    public static String versionFallback() {
        char[] buffer = new char[1];
        buffer[0] = (char) (8592 / ((Number) 179).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the 4-character key under which the ConfigReader version is stored and subscribed.
     */
    public static String configVersionTopicKey() {
        char[] buffer = new char[4];
        buffer[0] = (char) (21854 / ((Number) 223).intValue());
        buffer[1] = (char) ((166) ^ ((((Number) 207)).longValue()));
        buffer[2] = (char) (-(((Number) 199).intValue()) + 299);
        buffer[3] = (char) (-(((Number) 162).intValue()) + 257);
        return String.valueOf(buffer);
    }

    /**
     * Builds the fixed 33-character text joined to the exception message when subscribing to
     * commonTopic fails.
     */
    public static String commonTopicErrorPrefix() {
        char[] buffer = new char[33];
        buffer[0] = (char) (16320 / ((Number) 160).intValue());
        buffer[1] = (char) (-(((Number) 197).intValue()) + 294);
        buffer[2] = (char) (-(((Number) 160).intValue()) + 265);
        buffer[3] = (char) (19764 / ((Number) 183).intValue());
        buffer[4] = (char) ((154) ^ ((((Number) 255)).longValue()));
        buffer[5] = (char) ((172) ^ ((((Number) 200)).longValue()));
        buffer[6] = (char) (-(((Number) 158).intValue()) + 190);
        buffer[7] = (char) (-(((Number) 151).intValue()) + 267);
        buffer[8] = (char) (18093 / ((Number) 163).intValue());
        buffer[9] = (char) ((158) ^ ((((Number) 190)).longValue()));
        buffer[10] = (char) ((166) ^ ((((Number) 213)).longValue()));
        buffer[11] = (char) (-(((Number) 222).intValue()) + 339);
        buffer[12] = (char) (17836 / ((Number) 182).intValue());
        buffer[13] = (char) (29210 / ((Number) 254).intValue());
        buffer[14] = (char) (23859 / ((Number) 241).intValue());
        buffer[15] = (char) ((177) ^ ((((Number) 195)).longValue()));
        buffer[16] = (char) ((203) ^ ((((Number) 162)).longValue()));
        buffer[17] = (char) (-(((Number) 176).intValue()) + 274);
        buffer[18] = (char) ((219) ^ ((((Number) 190)).longValue()));
        buffer[19] = (char) (-(((Number) 128).intValue()) + 160);
        buffer[20] = (char) (-(((Number) 221).intValue()) + 324);
        buffer[21] = (char) ((155) ^ ((((Number) 247)).longValue()));
        buffer[22] = (char) (25641 / ((Number) 231).intValue());
        buffer[23] = (char) (-(((Number) 210).intValue()) + 308);
        buffer[24] = (char) (17751 / ((Number) 183).intValue());
        buffer[25] = (char) (-(((Number) 129).intValue()) + 237);
        buffer[26] = (char) (-(((Number) 205).intValue()) + 237);
        buffer[27] = (char) (-(((Number) 236).intValue()) + 352);
        buffer[28] = (char) (-(((Number) 152).intValue()) + 263);
        buffer[29] = (char) (24976 / ((Number) 223).intValue());
        buffer[30] = (char) ((150) ^ ((((Number) 255)).longValue()));
        buffer[31] = (char) (17721 / ((Number) 179).intValue());
        buffer[32] = (char) (-(((Number) 231).intValue()) + 289);
        return String.valueOf(buffer);
    }

    /**
     * Builds the single character that the second replace step in initSubscriptions looks for in
     * the time zone name.
     */
    public static String timeZoneSecondTarget() {
        char[] buffer = new char[1];
        buffer[0] = (char) (9585 / ((Number) 213).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the fixed 26-character prefix that subscribeAll puts in front of the push token.
     */
    public static String tokenPrefix() {
        char[] buffer = new char[26];
        buffer[0] = (char) (-(((Number) 147).intValue()) + 264);
        buffer[1] = (char) (-(((Number) 195).intValue()) + 307);
        buffer[2] = (char) (-(((Number) 138).intValue()) + 238);
        buffer[3] = (char) (18624 / ((Number) 192).intValue());
        buffer[4] = (char) (-(((Number) 187).intValue()) + 303);
        buffer[5] = (char) (13130 / ((Number) 130).intValue());
        buffer[6] = (char) (-(((Number) 250).intValue()) + 282);
        buffer[7] = (char) (-(((Number) 201).intValue()) + 300);
        buffer[8] = (char) (-(((Number) 196).intValue()) + 305);
        buffer[9] = (char) (5248 / ((Number) 164).intValue());
        buffer[10] = (char) (-(((Number) 195).intValue()) + 311);
        buffer[11] = (char) ((194) ^ ((((Number) 173)).longValue()));
        buffer[12] = (char) ((229) ^ ((((Number) 149)).longValue()));
        buffer[13] = (char) (20475 / ((Number) 195).intValue());
        buffer[14] = (char) ((144) ^ ((((Number) 243)).longValue()));
        buffer[15] = (char) ((197) ^ ((((Number) 182)).longValue()));
        buffer[16] = (char) (-(((Number) 160).intValue()) + 218);
        buffer[17] = (char) ((209) ^ ((((Number) 241)).longValue()));
        buffer[18] = (char) (-(((Number) 233).intValue()) + 349);
        buffer[19] = (char) ((179) ^ ((((Number) 220)).longValue()));
        buffer[20] = (char) (17334 / ((Number) 162).intValue());
        buffer[21] = (char) (13938 / ((Number) 138).intValue());
        buffer[22] = (char) ((177) ^ ((((Number) 223)).longValue()));
        buffer[23] = (char) (-(((Number) 169).intValue()) + 201);
        buffer[24] = (char) ((198) ^ ((((Number) 251)).longValue()));
        buffer[25] = (char) (-(((Number) 233).intValue()) + 265);
        return String.valueOf(buffer);
    }

    /**
     * Builds the 13-character text that updateTopic puts before the old topic name just before
     * unsubscribing from it.
     */
    public static String unsubscribeMessagePrefix() {
        char[] buffer = new char[13];
        buffer[0] = (char) (18252 / ((Number) 156).intValue());
        buffer[1] = (char) (16940 / ((Number) 154).intValue());
        buffer[2] = (char) (-(((Number) 200).intValue()) + 315);
        buffer[3] = (char) ((203) ^ ((((Number) 190)).longValue()));
        buffer[4] = (char) (-(((Number) 220).intValue()) + 318);
        buffer[5] = (char) ((219) ^ ((((Number) 168)).longValue()));
        buffer[6] = (char) ((239) ^ ((((Number) 140)).longValue()));
        buffer[7] = (char) (-(((Number) 237).intValue()) + 351);
        buffer[8] = (char) ((179) ^ ((((Number) 218)).longValue()));
        buffer[9] = (char) (14994 / ((Number) 153).intValue());
        buffer[10] = (char) (-(((Number) 195).intValue()) + 296);
        buffer[11] = (char) ((217) ^ ((((Number) 227)).longValue()));
        buffer[12] = (char) ((133) ^ ((((Number) 165)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the 9-character key used in place of timeZoneTopicKey when reading or rewriting the
     * time zone name throws.
     */
    public static String timeZoneFallbackTopicKey() {
        char[] buffer = new char[9];
        buffer[0] = (char) ((165) ^ ((((Number) 209)).longValue()));
        buffer[1] = (char) ((217) ^ ((((Number) 176)).longValue()));
        buffer[2] = (char) (19511 / ((Number) 179).intValue());
        buffer[3] = (char) ((187) ^ ((((Number) 222)).longValue()));
        buffer[4] = (char) (-(((Number) 201).intValue()) + 323);
        buffer[5] = (char) (-(((Number) 211).intValue()) + 322);
        buffer[6] = (char) (-(((Number) 239).intValue()) + 349);
        buffer[7] = (char) ((174) ^ ((((Number) 203)).longValue()));
        buffer[8] = (char) ((138) ^ ((((Number) 213)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the 12-character key for the last update time reported by PackageInfos.
     */
    public static String updateTimeTopicKey() {
        char[] buffer = new char[12];
        buffer[0] = (char) ((255) ^ ((((Number) 138)).longValue()));
        buffer[1] = (char) (-(((Number) 232).intValue()) + 344);
        buffer[2] = (char) ((190) ^ ((((Number) 218)).longValue()));
        buffer[3] = (char) (17072 / ((Number) 176).intValue());
        buffer[4] = (char) (-(((Number) 197).intValue()) + 313);
        buffer[5] = (char) ((144) ^ ((((Number) 245)).longValue()));
        buffer[6] = (char) (-(((Number) 232).intValue()) + 327);
        buffer[7] = (char) (-(((Number) 143).intValue()) + 243);
        buffer[8] = (char) (-(((Number) 216).intValue()) + 313);
        buffer[9] = (char) (-(((Number) 204).intValue()) + 320);
        buffer[10] = (char) ((149) ^ ((((Number) 240)).longValue()));
        buffer[11] = (char) (-(((Number) 235).intValue()) + 330);
        return String.valueOf(buffer);
    }

    /**
     * Builds the fixed 8-character value stored under timeZoneFallbackTopicKey when the time zone
     * name cannot be produced.
     */
    public static String timeZoneFallbackValue() {
        char[] buffer = new char[8];
        buffer[0] = (char) (-(((Number) 168).intValue()) + 239);
        buffer[1] = (char) (15477 / ((Number) 201).intValue());
        buffer[2] = (char) (-(((Number) 249).intValue()) + 333);
        buffer[3] = (char) (-(((Number) 141).intValue()) + 242);
        buffer[4] = (char) ((229) ^ ((((Number) 213)).longValue()));
        buffer[5] = (char) (-(((Number) 209).intValue()) + 257);
        buffer[6] = (char) ((204) ^ ((((Number) 252)).longValue()));
        buffer[7] = (char) (6816 / ((Number) 142).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the single character that replaces every timeZoneFirstTarget character in the time
     * zone name.
     */
    public static String timeZoneFirstReplacement() {
        char[] buffer = new char[1];
        buffer[0] = (char) ((133) ^ ((((Number) 224)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the 9-character key for the rewritten short time zone name.
     */
    public static String timeZoneTopicKey() {
        char[] buffer = new char[9];
        buffer[0] = (char) (-(((Number) 226).intValue()) + 342);
        buffer[1] = (char) (22995 / ((Number) 219).intValue());
        buffer[2] = (char) (23762 / ((Number) 218).intValue());
        buffer[3] = (char) (-(((Number) 183).intValue()) + 284);
        buffer[4] = (char) (-(((Number) 191).intValue()) + 313);
        buffer[5] = (char) (-(((Number) 170).intValue()) + 281);
        buffer[6] = (char) ((170) ^ ((((Number) 196)).longValue()));
        buffer[7] = (char) (19190 / ((Number) 190).intValue());
        buffer[8] = (char) (-(((Number) 179).intValue()) + 274);
        return String.valueOf(buffer);
    }

    /**
     * Returns a zero-length string; used as the replacement in the third replace step, so that
     * step deletes every match rather than substituting.
     */
    public static String emptyString() {
        char[] buffer = new char[0];
        return String.valueOf(buffer);
    }

    /**
     * Builds the 5-character key for the default locale's language code.
     */
    public static String languageTopicKey() {
        char[] buffer = new char[5];
        buffer[0] = (char) ((134) ^ ((((Number) 234)).longValue()));
        buffer[1] = (char) (16587 / ((Number) 171).intValue());
        buffer[2] = (char) ((189) ^ ((((Number) 211)).longValue()));
        buffer[3] = (char) ((188) ^ ((((Number) 219)).longValue()));
        buffer[4] = (char) (-(((Number) 193).intValue()) + 288);
        return String.valueOf(buffer);
    }

    /**
     * Builds the 8-character key for the default locale's country code.
     */
    public static String countryTopicKey() {
        char[] buffer = new char[8];
        buffer[0] = (char) (17226 / ((Number) 174).intValue());
        buffer[1] = (char) (16761 / ((Number) 151).intValue());
        buffer[2] = (char) (-(((Number) 193).intValue()) + 310);
        buffer[3] = (char) ((193) ^ ((((Number) 175)).longValue()));
        buffer[4] = (char) (28420 / ((Number) 245).intValue());
        buffer[5] = (char) ((195) ^ ((((Number) 177)).longValue()));
        buffer[6] = (char) ((229) ^ ((((Number) 156)).longValue()));
        buffer[7] = (char) (-(((Number) 185).intValue()) + 280);
        return String.valueOf(buffer);
    }

    /**
     * Builds the single character that the third replace step removes from the time zone name.
     */
    public static String timeZoneThirdTarget() {
        char[] buffer = new char[1];
        buffer[0] = (char) ((199) ^ ((((Number) 253)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the 12-character key for the current time reported by PackageInfos.
     */
    public static String currentTimeTopicKey() {
        char[] buffer = new char[12];
        buffer[0] = (char) ((156) ^ ((((Number) 253)).longValue()));
        buffer[1] = (char) (-(((Number) 154).intValue()) + 253);
        buffer[2] = (char) ((134) ^ ((((Number) 242)).longValue()));
        buffer[3] = (char) (-(((Number) 133).intValue()) + 238);
        buffer[4] = (char) (15930 / ((Number) 135).intValue());
        buffer[5] = (char) (22018 / ((Number) 218).intValue());
        buffer[6] = (char) (-(((Number) 166).intValue()) + 261);
        buffer[7] = (char) (-(((Number) 243).intValue()) + 343);
        buffer[8] = (char) (-(((Number) 183).intValue()) + 280);
        buffer[9] = (char) (-(((Number) 195).intValue()) + 311);
        buffer[10] = (char) (-(((Number) 202).intValue()) + 303);
        buffer[11] = (char) (-(((Number) 243).intValue()) + 338);
        return String.valueOf(buffer);
    }

    /**
     * Builds the single character that the first replace step looks for in the time zone name.
     */
    public static String timeZoneFirstTarget() {
        char[] buffer = new char[1];
        buffer[0] = (char) ((234) ^ ((((Number) 193)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the 4-character token used by subscribeAll when PushPrefs holds no token, or only an
     * empty one.
     */
    public static String defaultToken() {
        char[] buffer = new char[4];
        buffer[0] = (char) ((200) ^ ((((Number) 166)).longValue()));
        buffer[1] = (char) ((150) ^ ((((Number) 227)).longValue()));
        buffer[2] = (char) ((161) ^ ((((Number) 205)).longValue()));
        buffer[3] = (char) (-(((Number) 134).intValue()) + 242);
        return String.valueOf(buffer);
    }

    /**
     * Builds the 7-character key for the Android SDK level.
     */
    public static String sdkTopicKey() {
        char[] buffer = new char[7];
        buffer[0] = (char) ((239) ^ ((((Number) 128)).longValue()));
        buffer[1] = (char) (23920 / ((Number) 208).intValue());
        buffer[2] = (char) (-(((Number) 134).intValue()) + 229);
        buffer[3] = (char) (18526 / ((Number) 157).intValue());
        buffer[4] = (char) ((254) ^ ((((Number) 155)).longValue()));
        buffer[5] = (char) ((201) ^ ((((Number) 187)).longValue()));
        buffer[6] = (char) (-(((Number) 232).intValue()) + 327);
        return String.valueOf(buffer);
    }

    /**
     * Builds the 10-character key for the install time reported by PackageInfos.
     */
    public static String installTimeTopicKey() {
        char[] buffer = new char[10];
        buffer[0] = (char) ((197) ^ ((((Number) 172)).longValue()));
        buffer[1] = (char) ((163) ^ ((((Number) 205)).longValue()));
        buffer[2] = (char) ((248) ^ ((((Number) 139)).longValue()));
        buffer[3] = (char) (21692 / ((Number) 187).intValue());
        buffer[4] = (char) (-(((Number) 182).intValue()) + 277);
        buffer[5] = (char) (-(((Number) 246).intValue()) + 346);
        buffer[6] = (char) (20467 / ((Number) 211).intValue());
        buffer[7] = (char) ((169) ^ ((((Number) 221)).longValue()));
        buffer[8] = (char) (-(((Number) 127).intValue()) + 228);
        buffer[9] = (char) ((214) ^ ((((Number) 137)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the 11-character text that updateTopic puts before the new topic name just before
     * subscribing to it.
     */
    public static String subscribeMessagePrefix() {
        char[] buffer = new char[11];
        buffer[0] = (char) (-(((Number) 242).intValue()) + 357);
        buffer[1] = (char) ((10) ^ ((((Number) 127)).longValue()));
        buffer[2] = (char) (-(((Number) 180).intValue()) + 278);
        buffer[3] = (char) ((254) ^ ((((Number) 141)).longValue()));
        buffer[4] = (char) (-(((Number) 157).intValue()) + 256);
        buffer[5] = (char) ((191) ^ ((((Number) 205)).longValue()));
        buffer[6] = (char) ((166) ^ ((((Number) 207)).longValue()));
        buffer[7] = (char) (-(((Number) 153).intValue()) + 251);
        buffer[8] = (char) (-(((Number) 205).intValue()) + 306);
        buffer[9] = (char) (11136 / ((Number) 192).intValue());
        buffer[10] = (char) ((241) ^ ((((Number) 209)).longValue()));
        return String.valueOf(buffer);
    }

    /**
     * Builds the 20-character text that updateTopic joins to the key when a move fails.
     */
    public static String updateTopicErrorPrefix() {
        char[] buffer = new char[20];
        buffer[0] = (char) ((133) ^ ((((Number) 227)).longValue()));
        buffer[1] = (char) (-(((Number) 180).intValue()) + 277);
        buffer[2] = (char) ((224) ^ ((((Number) 137)).longValue()));
        buffer[3] = (char) ((222) ^ ((((Number) 178)).longValue()));
        buffer[4] = (char) (-(((Number) 199).intValue()) + 300);
        buffer[5] = (char) (-(((Number) 144).intValue()) + 244);
        buffer[6] = (char) ((222) ^ ((((Number) 254)).longValue()));
        buffer[7] = (char) (-(((Number) 250).intValue()) + 367);
        buffer[8] = (char) (-(((Number) 216).intValue()) + 328);
        buffer[9] = (char) ((244) ^ ((((Number) 144)).longValue()));
        buffer[10] = (char) (17557 / ((Number) 181).intValue());
        buffer[11] = (char) (22736 / ((Number) 196).intValue());
        buffer[12] = (char) (22018 / ((Number) 218).intValue());
        buffer[13] = (char) ((218) ^ ((((Number) 250)).longValue()));
        buffer[14] = (char) ((196) ^ ((((Number) 176)).longValue()));
        buffer[15] = (char) ((224) ^ ((((Number) 143)).longValue()));
        buffer[16] = (char) ((231) ^ ((((Number) 151)).longValue()));
        buffer[17] = (char) ((233) ^ ((((Number) 128)).longValue()));
        buffer[18] = (char) (-(((Number) 215).intValue()) + 314);
        buffer[19] = (char) (4224 / ((Number) 132).intValue());
        return String.valueOf(buffer);
    }

    /**
     * Builds the single character that replaces every timeZoneSecondTarget character in the time
     * zone name.
     */
    public static String timeZoneSecondReplacement() {
        char[] buffer = new char[1];
        buffer[0] = (char) (-(((Number) 225).intValue()) + 344);
        return String.valueOf(buffer);
    }

    /**
     * Entry point for the whole attribute sync: picks a token, forms the token topic and then
     * hands off to initSubscriptions, which does all the subscribing.
     */
    public static void subscribeAll(Context context) {
        String token = PushPrefs.loadToken(context);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank stored token
        // falls back to defaultToken.
        if (TextUtils.isEmpty(token)) {
            token = defaultToken();
        }
        String topic = tokenPrefix() + token;
        // Runs after the token is chosen; initSubscriptions takes only the context and reads
        // everything else itself.
        initSubscriptions(context);
    }

    /**
     * Subscribes to the common topic and then syncs one topic per device attribute, each through
     * updateTopic so only changed values cause network calls. The steps are independent: each has
     * its own catch or is caught inside updateTopic, so one failure does not stop the rest.
     */
    private static void initSubscriptions(Context context) {
        // Subscribes again on every run without checking PushPrefs, and catches Throwable so a
        // failure here still lets the attribute topics below be processed.
        try {
            TopicMessenger.getInstance().subscribeToTopic(commonTopic());
        } catch (Throwable t) {
            String log = commonTopicErrorPrefix() + t.getMessage();
        }
        String version;
        try {
            // The version code is turned into text by joining it with "", for example 42 becomes
            // "42"; any exception while reading it selects versionFallback instead.
            version = AppInfo2.getVersionCode(context, AppInfo2.getPackageName(context)) + "";
        } catch (Exception e) {
            version = versionFallback();
        }
        // Because updateTopic returns early when the value equals the stored one, calling this on
        // every app start only touches the messenger after an upgrade.
        updateTopic(context, versionTopicKey(), version);


        // Install and update times come from PackageInfos as strings; an empty result is skipped
        // by updateTopic, leaving any earlier topic in place.
        String installTime = PackageInfos.getInstallTime(context);
        updateTopic(context, installTimeTopicKey(), installTime);


        String updateTime = PackageInfos.getLastUpdateTime(context);
        updateTopic(context, updateTimeTopicKey(), updateTime);


        // The current time changes between runs in most cases, so this key is likely to move its
        // subscription each time initSubscriptions runs, unlike the install time.
        String currentTime = PackageInfos.getCurrentTime();
        updateTopic(context, currentTimeTopicKey(), currentTime);

        String sdkVersion;
        // Guards against a non-positive SDK_INT by substituting sdkVersionFallback; a positive
        // level such as 30 becomes the string "30".
        if (Build.VERSION.SDK_INT > 0) {
            sdkVersion = Build.VERSION.SDK_INT + "";
        } else {
            sdkVersion = sdkVersionFallback();
        }
        updateTopic(context, sdkTopicKey(), sdkVersion);


        // Locale.getLanguage and getCountry return "" when the default locale has no such part,
        // and updateTopic then skips that key.
        String language = Locale.getDefault().getLanguage();
        updateTopic(context, languageTopicKey(), language);
        String country = Locale.getDefault().getCountry();
        updateTopic(context, countryTopicKey(), country);
        try {
            // getDisplayName(false, TimeZone.SHORT) gives the short standard-time name of the
            // default zone, ignoring daylight saving, so the value does not switch with the
            // season.
            String timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            // The three replace calls run in order, each on the output of the previous one, and
            // each replaces every occurrence; the last deletes its target because its replacement
            // is empty.
            timeZoneName = timeZoneName.replace(timeZoneFirstTarget(), timeZoneFirstReplacement())
                    .replace(timeZoneSecondTarget(), timeZoneSecondReplacement())
                    .replace(timeZoneThirdTarget(), emptyString());
            updateTopic(context, timeZoneTopicKey(), timeZoneName);

        } catch (Exception e) {
            // Runs only if producing or rewriting the name throws, and writes a fixed value under
            // a separate key, so the regular time zone key keeps whatever it held before.
            updateTopic(context, timeZoneFallbackTopicKey(), timeZoneFallbackValue());
        }


        // String.valueOf on an int is never empty, so this key is always compared with the stored
        // value, including when the version is 0.
        int confVersion = ConfigReader.getInstance().getVersion();
        updateTopic(context, configVersionTopicKey(), String.valueOf(confVersion));
    }

    /**
     * Adds one caller-named topic, after prefixing it, to the stored list and subscribes to it;
     * does nothing for a null or empty name or a name already stored.
     */
    public static void subscribeTopic(Context context, String topic) {
        // An empty or null name returns before anything is loaded or subscribed.
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        // The stored list holds prefixed names, so the prefix is added before comparing, not
        // after.
        topic = subscribeTopicPrefix() + topic;
        ArrayList<String> newTopics = new ArrayList<>();
        String[] topics = PushPrefs.loadTopics(context);
        // Copies every stored entry into newTopics; finding the prefixed name already present
        // returns at once, so the same topic is never stored twice or resubscribed.
        for (String oneTopic : topics) {
            if (topic.equals(oneTopic)) {
                return;
            } else {
                newTopics.add(oneTopic);
            }
        }
        // New topics go at the end, so the stored list keeps the order in which topics were first
        // added.
        newTopics.add(topic);
        try {
            // Subscribes before saving; if subscribeToTopic throws, the catch skips both saves and
            // the stored list stays as it was, so a later call retries.
            TopicMessenger.getInstance().subscribeToTopic(topic);
            PushPrefs.saveFlag(context, true);
            PushPrefs.saveTopics(context, newTopics.toArray(new String[newTopics.size()]));
        } catch (Throwable t) {
            String log = subscribeTopicErrorPrefix() + t.getMessage();
        }


    }

    // Moves the subscription from topicPre + stored value to topicPre + newValue and stores newValue.
    private static void updateTopic(Context context, String topicPre, String newValue) {
        // The stored value is saved only after subscribeToTopic returns. If that call or
        // unsubscribeFromTopic throws, nothing has been saved, so the next call still sees the old
        // value and retries the whole move.
        String oldValue = PushPrefs.getString(context, topicPre);
        // A null or empty new value is ignored, and an unchanged value returns without any
        // messenger call; for example stored "30" and new "30" does nothing, while stored "30" and
        // new "31" unsubscribes key+"30", subscribes key+"31" and saves "31".
        if (TextUtils.isEmpty(newValue) || newValue.equals(oldValue)) {
            return;
        }
        try {
            // On the first run for a key there is no stored value, so only the subscribe step
            // happens.
            if (!TextUtils.isEmpty(oldValue)) {
                String log = unsubscribeMessagePrefix() + topicPre + oldValue;
                TopicMessenger.getInstance().unsubscribeFromTopic(topicPre + oldValue);
            }
            String log = subscribeMessagePrefix() + topicPre + newValue;
            TopicMessenger.getInstance().subscribeToTopic(topicPre + newValue);
            // The new value and the flag are saved only after both messenger calls return, keeping
            // the stored value in line with the last successful subscription.
            PushPrefs.saveValue(context, topicPre, newValue);
            PushPrefs.saveFlag(context, true);
        } catch (Throwable t) {
            // Catches Throwable so one key's failure does not interrupt initSubscriptions; the
            // stored value is left untouched for a retry.
            String log = updateTopicErrorPrefix() + topicPre;
        }
    }

    /**
     * Removes a caller-named topic, after prefixing it, from the stored list and unsubscribes from
     * it; does nothing for an empty name or a name not in the list.
     */
    public static void removeTopic(Context context, String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        boolean found = false;
        // Matching is done against the prefixed name, since the stored list holds prefixed
        // entries.
        topic = removeTopicPrefix() + topic;
        ArrayList<String> newTopics = new ArrayList<>();
        String[] topics = PushPrefs.loadTopics(context);
        try {
            // Every stored entry equal to the prefixed name triggers an unsubscribe and is
            // dropped; all others are copied to newTopics in their original order.
            for (String oneTopic : topics) {
                if (topic.equals(oneTopic)) {
                    found = true;
                    TopicMessenger.getInstance().unsubscribeFromTopic(topic);
                } else {
                    newTopics.add(oneTopic);
                }
            }
            // Prefs are written only when a match was found, so removing an absent topic leaves
            // the stored list and flag unchanged.
            if (found) {
                PushPrefs.saveFlag(context, true);
                PushPrefs.saveTopics(context, newTopics.toArray(new String[newTopics.size()]));
            }
        } catch (Throwable t) {
            String log = removeTopicErrorPrefix() + t.getMessage();
        }
    }

    /**
     * Returns a snapshot of topic-related strings: the header first, then each default key joined
     * to its stored value, then the stored custom topics. For example, with three stored topics
     * the array has 1 + 9 + 3 = 13 entries.
     */
    public static String[] getAllTopics(Context context) {
        ArrayList<String> allList = new ArrayList<String>();
        allList.add(allTopicsHeader());
        String[] defaultTopics = getDefaultTopics(context);
        for (String oneTopic : defaultTopics) {
            // Each default key is joined directly to whatever PushPrefs.getString returns for it,
            // with nothing between them.
            allList.add(oneTopic + PushPrefs.getString(context, oneTopic));
        }
        // Stored topics are added as saved, already carrying the prefix added by subscribeTopic.
        String[] storedTopics = PushPrefs.loadTopics(context);
        for (String oneTopic : storedTopics) {
            allList.add(oneTopic);
        }
        return allList.toArray(new String[allList.size()]);
    }

    /**
     * Returns the nine fixed keys, first to ninth, in a new array on each call; the order here
     * sets the order in getAllTopics.
     */
    private static String[] getDefaultTopics(Context context) {
        ArrayList<String> allList = new ArrayList<String>();
        allList.add(firstDefaultTopicKey());
        allList.add(secondDefaultTopicKey());
        allList.add(thirdDefaultTopicKey());
        allList.add(fourthDefaultTopicKey());
        allList.add(fifthDefaultTopicKey());
        allList.add(sixthDefaultTopicKey());
        allList.add(seventhDefaultTopicKey());
        allList.add(eighthDefaultTopicKey());
        allList.add(ninthDefaultTopicKey());
        return allList.toArray(new String[allList.size()]);
    }

    /**
     * Returns the stored custom topic list exactly as PushPrefs.loadTopics gives it, without the
     * header or default keys.
     */
    public static String[] getStoredTopics(Context context) {
        return PushPrefs.loadTopics(context);
    }

}
