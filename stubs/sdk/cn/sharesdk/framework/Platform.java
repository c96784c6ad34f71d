// Stand-in for ShareSDK (cn.sharesdk, the social sharing service; not served by any registry):
// a sharing platform ("Wechat", "WechatMoments", "TencentWeibo", "QQ", ...) and the fields of one share.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
