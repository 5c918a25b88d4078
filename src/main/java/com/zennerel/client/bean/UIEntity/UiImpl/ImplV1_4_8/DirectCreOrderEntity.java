package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.zennerel.client.bean.UIEntity.BaseEntity;

public class DirectCreOrderEntity extends BaseEntity {
}
