package unnamed;

public interface ModelLoaderFactory<T, Y> {
  /**
   * 根据参数返回 ModelLoader
   */
  ModelLoader<T, Y> build(LoadContext multiFactory);
}
