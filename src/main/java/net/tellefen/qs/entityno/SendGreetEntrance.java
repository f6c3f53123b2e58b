/*
 * Integer codes identifying the screen or flow a greeting is sent from, each annotated with its
 * entry point. They run from 1 to 15 without gaps or repeats, so the next unused code is 16.
 */
package net.tellefen.qs.entityno;

public class SendGreetEntrance {
    public static final int PK_FIVE = 1;//PK
    public static final int FATE = 2;//缘分
    public static final int SEARCH = 3;//精确搜索
    public static final int OTHER_PROFILE = 4;//TA的主页
    public static final int FOLLOW = 5;//关注
    public static final int OTHER_SEE_ME = 6;//谁看我
    public static final int NEARBY = 7;//附近
    public static final int PERFECT_INFO = 8;//完善个人资料
    public static final int RECO_LIST = 9;//最新推荐列表
    public static final int REGISTER = 10;//注册
    public static final int GUESS_YOU_LIKE = 11;//猜你喜欢
    public static final int BROWSE_PHOTO = 12;//浏览照片
    public static final int ASK_PHOTO = 13;//索要照片
    public static final int THREE_CHOICE_ONE = 14;//三选一
    public static final int EVERY_DAY_BEST = 15;//每日精选
}
