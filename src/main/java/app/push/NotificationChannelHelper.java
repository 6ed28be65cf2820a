package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

public class NotificationChannelHelper {

    public static String defaultChannelName() {
        char[] c = {245, 181, 177, 175, 131, 166, 132, 201, 168};
        return String.valueOf(new char[]{(char) (c[0] ^ 150), (char) (-c[1] + 285), (char) (17169 / c[2]), (char) (c[3] ^ 193), (char) (-c[4] + 241), (char) (16766 / c[5]), (char) (-c[6] + 240), (char) (-c[7] + 296), (char) (c[8] ^ 153)});
    }

    public static String channelNameKey() {
        char[] c = {147, 171, 250, 146, 203, 189, 184, 244, 128, 162, 145, 248, 253, 156, 188, 161, 174};
        return String.valueOf(new char[]{(char) (c[0] ^ 253), (char) (c[1] ^ 196), (char) (-c[2] + 366), (char) (c[3] ^ 251), (char) (-c[4] + 305), (char) (c[5] ^ 212), (char) (18216 / c[6]), (char) (23668 / c[7]), (char) (14848 / c[8]), (char) (-c[9] + 267), (char) (16095 / c[10]), (char) (-c[11] + 358), (char) (18469 / c[12]), (char) (15600 / c[13]), (char) (-c[14] + 263), (char) (16261 / c[15]), (char) (-c[16] + 295)});
    }

    public static String notificationService() {
        char[] c = {182, 229, 148, 255, 194, 202, 242, 220, 237, 141, 220, 132};
        return String.valueOf(new char[]{(char) (c[0] ^ 216), (char) (-c[1] + 340), (char) (17168 / c[2]), (char) (26775 / c[3]), (char) (-c[4] + 296), (char) (c[5] ^ 163), (char) (23958 / c[6]), (char) (21340 / c[7]), (char) (c[8] ^ 153), (char) (c[9] ^ 228), (char) (c[10] ^ 179), (char) (14520 / c[11])});
    }

    public static String oldChannelIdDefault() {
        return String.valueOf(new char[0]);
    }

    public static String channelNamePrefsFile() {
        char[] c = {177, 172, 143, 141, 180, 182, 232, 200, 135, 138, 220, 247, 222, 226, 154, 169};
        return String.valueOf(new char[]{(char) (-c[0] + 287), (char) (19092 / c[1]), (char) (-c[2] + 259), (char) (-c[3] + 246), (char) (c[4] ^ 210), (char) (c[5] ^ 223), (char) (c[6] ^ 139), (char) (-c[7] + 297), (char) (c[8] ^ 243), (char) (c[9] ^ 227), (char) (c[10] ^ 179), (char) (-c[11] + 357), (char) (-c[12] + 295), (char) (-c[13] + 326), (char) (c[14] ^ 201), (char) (c[15] ^ 217)});
    }

    public static String oldChannelIdKey() {
        char[] c = {230, 138, 209, 247, 145, 216, 198, 138, 129, 149, 245, 232, 235, 210, 152, 249, 183};
        return String.valueOf(new char[]{(char) (c[0] ^ 136), (char) (-c[1] + 249), (char) (c[2] ^ 165), (char) (-c[3] + 352), (char) (c[4] ^ 247), (char) (c[5] ^ 177), (char) (c[6] ^ 165), (char) (c[7] ^ 235), (char) (14964 / c[8]), (char) (15645 / c[9]), (char) (-c[10] + 356), (char) (c[11] ^ 134), (char) (c[12] ^ 162), (char) (c[13] ^ 182), (char) (11400 / c[14]), (char) (25149 / c[15]), (char) (-c[16] + 304)});
    }

    public static String channelDescription() {
        return String.valueOf(new char[0]);
    }

    public static String channelLogPrefix() {
        char[] c = {129, 216, 236, 233, 146, 248, 139, 199, 201, 166, 160, 227, 251, 191, 150, 249, 148, 215, 161, 141, 149, 176, 239, 194, 128, 153, 154, 187, 181, 187, 151, 187, 239, 147, 173, 143, 168, 175, 138, 237, 252, 222, 181};
        return String.valueOf(new char[]{(char) (-c[0] + 243), (char) (-c[1] + 317), (char) (24308 / c[2]), (char) (-c[3] + 338), (char) (-c[4] + 261), (char) (-c[5] + 364), (char) (14039 / c[6]), (char) (c[7] ^ 181), (char) (c[8] ^ 135), (char) (c[9] ^ 201), (char) (c[10] ^ 212), (char) (23835 / c[11]), (char) (-c[12] + 353), (char) (-c[13] + 296), (char) (-c[14] + 249), (char) (24153 / c[15]), (char) (c[16] ^ 224), (char) (22575 / c[17]), (char) (c[18] ^ 206), (char) (-c[19] + 251), (char) (-c[20] + 222), (char) (c[21] ^ 212), (char) (-c[22] + 271), (char) (-c[23] + 295), (char) (12800 / c[24]), (char) (16065 / c[25]), (char) (-c[26] + 270), (char) (-c[27] + 219), (char) (-c[28] + 296), (char) (-c[29] + 284), (char) (17818 / c[30]), (char) (18887 / c[31]), (char) (7648 / c[32]), (char) (c[33] ^ 240), (char) (c[34] ^ 216), (char) (c[35] ^ 253), (char) (19152 / c[36]), (char) (c[37] ^ 202), (char) (c[38] ^ 228), (char) (27492 / c[39]), (char) (-c[40] + 284), (char) (-c[41] + 283), (char) (5792 / c[42])});
    }

    public static String channelIdKey() {
        char[] c = {212, 141, 167, 247, 232, 232, 147, 162, 136, 163, 242, 220, 179, 207, 210, 224, 206};
        return String.valueOf(new char[]{(char) (-c[0] + 322), (char) (-c[1] + 252), (char) (-c[2] + 283), (char) (-c[3] + 352), (char) (23664 / c[4]), (char) (c[5] ^ 129), (char) (c[6] ^ 240), (char) (15714 / c[7]), (char) (-c[8] + 252), (char) (-c[9] + 268), (char) (26862 / c[10]), (char) (24200 / c[11]), (char) (13067 / c[12]), (char) (c[13] ^ 171), (char) (-c[14] + 285), (char) (c[15] ^ 133), (char) (24926 / c[16])});
    }

    public static String channelPrefsFile() {
        char[] c = {244, 128, 242, 210, 169, 127, 211, 148, 133, 239, 145, 241, 213, 182, 232, 211};
        return String.valueOf(new char[]{(char) (26840 / c[0]), (char) (14208 / c[1]), (char) (-c[2] + 358), (char) (22050 / c[3]), (char) (17238 / c[4]), (char) (13335 / c[5]), (char) (20889 / c[6]), (char) (-c[7] + 245), (char) (-c[8] + 249), (char) (-c[9] + 344), (char) (16095 / c[10]), (char) (-c[11] + 351), (char) (15549 / c[12]), (char) (-c[13] + 282), (char) (c[14] ^ 187), (char) (-c[15] + 323)});
    }

    public static String defaultChannelId() {
        char[] c = {228, 242, 215, 196, 161, 186, 217, 236, 134};
        return String.valueOf(new char[]{(char) (c[0] ^ 135), (char) (c[1] ^ 154), (char) (c[2] ^ 182), (char) (-c[3] + 306), (char) (-c[4] + 271), (char) (18786 / c[5]), (char) (-c[6] + 325), (char) (c[7] ^ 179), (char) (6566 / c[8])});
    }

    public static String storedChannelNameDefault() {
        return String.valueOf(new char[0]);
    }

    public static String channelName() {
        char[] c = {224, 178, 211, 127, 131, 225, 222, 252, 147, 156, 129, 145, 205, 141, 212, 221, 182};
        return String.valueOf(new char[]{(char) (24416 / c[0]), (char) (17266 / c[1]), (char) (22155 / c[2]), (char) (c[3] ^ 17), (char) (-c[4] + 226), (char) (21825 / c[5]), (char) (c[6] ^ 174), (char) (-c[7] + 364), (char) (-c[8] + 242), (char) (c[9] ^ 239), (char) (c[10] ^ 228), (char) (16530 / c[11]), (char) (c[12] ^ 187), (char) (14805 / c[13]), (char) (20988 / c[14]), (char) (-c[15] + 322), (char) (-c[16] + 297)});
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(NotificationManager nm, String channelId) {
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName(),
                NotificationManager.IMPORTANCE_NONE);
        channel.setDescription(channelDescription());
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        channel.setShowBadge(false);
        nm.createNotificationChannel(channel);
    }

    public static String resolveChannelName(Context context) {
        String defName = defaultChannelName();
        String curName = new AndroidPrefsStore(context, channelNamePrefsFile())
                .getString(channelNameKey(), storedChannelNameDefault());
        return TextUtils.isEmpty(curName) ? defName : curName;
    }

    /**
     * 创建 Notification Channel
     *
     * @param context Context
     */
    public static void createNotificationChannels(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(notificationService());
            if (nm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }
            AndroidPrefsStore prefs = new AndroidPrefsStore(context, channelPrefsFile());
            String channelId = defaultChannelId();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // on API 26 the stored channel is replaced by a new one with a random id
                String oldId = prefs.getString(oldChannelIdKey(), oldChannelIdDefault());
                channelId = RandomUtil.randomString(8);
                if (!TextUtils.isEmpty(oldId)) {
                    // 删除旧 Channel
                    if (nm.getNotificationChannel(oldId) != null) {
                        nm.deleteNotificationChannel(oldId);
                    }
                }
                createChannel(nm, channelId);
                prefs.edit()
                        .putString(channelIdKey(), channelId)
                        .apply();
            } else {
                createChannel(nm, channelId);
            }
            String channelLog = channelLogPrefix() + channelId;
        } catch (Exception e) {
        }
    }
}
