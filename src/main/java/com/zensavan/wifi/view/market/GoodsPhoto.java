package com.zensavan.wifi.view.market;

/**
 * A photo in the publish grid. Type 1 loads from localUri or remoteUrl; any other type is decoded
 * from filePath.
 */
public final class GoodsPhoto
{
    public Integer type;
    
    public String localUri;
    
    public String remoteUrl;
    
    public Long imageId;
    
    /**
     * Path of the local image file.
     */
    public String filePath;
}
