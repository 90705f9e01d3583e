package com.md.cloud.business.datasource.api.bean;

import java.io.Serializable;

/**
 * 获取app更新信息RequestBean
 *
 */

public class GetAppBody implements Serializable {
}
