/*
 * Supplies the data-binding framework with the generated mappers of its dependencies: the base
 * adapters mapper and the com.support.component mapper, so their layouts can be bound from this
 * module.
 */
package com.account.demo;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.support.component.DataBinderMapperImpl());
    return result;
  }
}
