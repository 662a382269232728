// Stand-in for the AlgoriX SDK (com.dravavo.entity): the data a native view renders.
package com.dravavo.entity;

import com.dravavo.control.nativead.AlxImageImpl;

import java.util.List;

public class AlxNativeUIDataOld {
    public List<AlxImageImpl> imageList;
    public String title;
    public String desc;
    public String source;
    public AlxImageImpl icon;
    public String html;
    public int height;
    public String clickUrl;
}
