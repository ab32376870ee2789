package com.mingle.inbox;

/** The inbox module's data-binding mapper; like the global module's, it maps no layout here. */
public class DataBinderMapperImpl extends com.mingle.global.DataBinderMapperImpl {
}
