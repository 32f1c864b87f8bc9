/*
 * Defines the user-action codes as UXKey constants, each built from a six-digit number and a
 * non-empty memo naming the action. Codes are grouped by range: 1000xx for toolbar navigation,
 * 1100xx for menu entries, 1200xx for common-URL and custom actions, and 1300xx for editing,
 * settings, exit-dialog and history actions. Only the number survives, as the string returned by
 * getKey. The memo is checked and then dropped.
 */
package com.qihoo.hao360.hip;

public class ActionKeys
{
	/**
	 * Each constructor call registers its code with UXKey. A repeated code anywhere in this class
	 * therefore throws a RuntimeException during class initialization, and no constant can be
	 * used.
	 */
	public static final UXKey FORWARD  = new UXKey(100001, "前进");
	public static final UXKey BACK     = new UXKey(100002, "后退");
	public static final UXKey HOME     = new UXKey(100003, "主页");
	public static final UXKey REFRESH  = new UXKey(100004, "刷新");
	public static final UXKey STOP     = new UXKey(100005, "停止");
	public static final UXKey MENU     = new UXKey(100006, "菜单");
	
	public static final UXKey FAVORITES 		= new UXKey(110001, "收藏夹");
	public static final UXKey ADD_FAVORITE 	    = new UXKey(110002, "加入收藏");
	public static final UXKey HISTORY 			= new UXKey(110003, "历史记录");
	public static final UXKey ENTER_URL 		= new UXKey(110004, "输入网址");
	/**
	 * On and off are separate keys, so the two directions of the toggle are counted apart.
	 */
	public static final UXKey INCOGNITO_ON 	    = new UXKey(110005, "无痕浏览开启");
	public static final UXKey INCOGNITO_OFF     = new UXKey(110006, "无痕浏览关闭");
	public static final UXKey FEEDBACK 	    	= new UXKey(110007, "建议反馈");
	public static final UXKey MORE 	            = new UXKey(110008, "更多功能");
	public static final UXKey EXIT 	            = new UXKey(110009, "退出");
	
	public static final UXKey MANAGE_COMMON_URLS   = new UXKey(120001, "管理常用网址");
	public static final UXKey EDIT_COMMON_URLS     = new UXKey(120002, "编辑常用网址");
	public static final UXKey DELETE_COMMON_URL    = new UXKey(120003, "删除常用网址");
	public static final UXKey ADD_URL              = new UXKey(120004, "添加网址");
	public static final UXKey CUSTOM_ADD          = new UXKey(120005, "自定义添加");
	
	/**
	 * The memos alone set these apart from HISTORY (110003) and FAVORITES (110001). The numbers
	 * still have to differ, because the memo is not part of the key.
	 */
	public static final UXKey HISTORY_CUSTOM    	= new UXKey(120006, "历史记录(自定义)");
	public static final UXKey FAVORITES_CUSTOM    	= new UXKey(120007, "收藏夹(自定义)");
	
	public static final UXKey ENTER_EDIT_MODE        = new UXKey(130001, "进入编辑状态");
	public static final UXKey EDIT_FAVORITES   	    = new UXKey(130002, "编辑收藏夹");
	public static final UXKey DELETE_FAVORITES   	= new UXKey(130003, "删除收藏夹");
	public static final UXKey OPEN_FAVORITES_LINK   = new UXKey(130004, "打开收藏夹链接");
	public static final UXKey OPEN_URL   			= new UXKey(130005, "打开网址");
	
	public static final UXKey USE_HELP              = new UXKey(130006, "使用帮助");
	public static final UXKey ABOUT_US              = new UXKey(130007, "关于我们");
	/**
	 * Codes run on from 130005 within the same range, so a new entry must take an unused number
	 * such as 130018.
	 */
	public static final UXKey ADVANCED_FEATURES     = new UXKey(130008, "体验高级功能 ");
	public static final UXKey USE_NOW               = new UXKey(130009, "立即使用");
	public static final UXKey DOWNLOAD_BROWSER      = new UXKey(130010, "下载Nova浏览器");
	public static final UXKey CHECK_UPDATE          = new UXKey(130011, "检查更新");
	public static final UXKey CLEAR_ALL_CACHE       = new UXKey(130012, "清除全部缓存");
	public static final UXKey CONFIRM_EXIT          = new UXKey(130013, "确定退出");
	public static final UXKey CANCEL_EXIT           = new UXKey(130014, "取消退出");
	
	public static final UXKey CLEAR_HISTORY          = new UXKey(130015, "清空历史记录");
	public static final UXKey DELETE_HISTORY         = new UXKey(130016, "删除历史记录");
	public static final UXKey OPEN_HISTORY_LINK      = new UXKey(130017, "打开历史记录链接");
	
}
