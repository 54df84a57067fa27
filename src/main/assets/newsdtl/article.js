var subscribed = false;
function showSub() { $('sub').textContent = subscribed ? '已订阅' : '+订阅'; $('sub').className = subscribed ? 'on' : ''; }
function first(list, key) { return list && list[0] && list[0][key] || []; }

// Native players sit over the placeholders; sent again whenever the page moves (same index = move only).
function layoutMedia() {
  var boxes = document.querySelectorAll('.media');
  for (var i = 0; i < boxes.length; i++) {
    var r = boxes[i].getBoundingClientRect();
    callNative(boxes[i].getAttribute('data-method'), {index: +boxes[i].getAttribute('data-index'),
      left: Math.round(r.left + window.scrollX), top: Math.round(r.top + window.scrollY),
      width: Math.round(r.width), height: Math.round(r.height), play: '0'});
  }
}
function addMedia(list, method, height) {
  first(list, 'videoarray').forEach(function (v, i) {
    var d = document.createElement('div');
    d.className = 'media';
    d.setAttribute('data-method', method);
    d.setAttribute('data-index', i);
    d.style.height = (height || Math.round($('media').clientWidth * 9 / 16)) + 'px';
    $('media').appendChild(d);
  });
}

// loadInfo(article JSON string, subscribed, font size px, line spacing px, 5th): the 5th is the page layout name
// on the e-paper page (body class "paper"), else whether the system font is used.
var paper = document.body.className == 'paper';
handlers.loadInfo = function (s, isSub, fontSize, lineHeight, fifth) {
  var n = typeof s == 'string' ? JSON.parse(s) : s;
  subscribed = !!isSub;
  document.body.style.fontSize = fontSize + 'px';
  document.body.style.lineHeight = (+fontSize + +lineHeight) + 'px';
  if (!paper) document.body.className = fifth ? '' : 'appfont';
  $('title').textContent = n.title || '';
  $('meta').textContent = [paper ? fifth : '', n.source, n.publishtime].filter(Boolean).join('  ');
  $('colname').textContent = n.columnName || '';
  showSub();
  $('content').innerHTML = n.content || '';
  var links = document.querySelectorAll('#content .authorize');
  for (var k = 0; k < links.length; k++) links[k].onclick = function () { callNative('authorize'); return false; };
  $('pics').innerHTML = '';
  first(n.images, 'imagearray').forEach(function (p, i) {
    var img = document.createElement('img');
    img.src = p.imageUrl;
    img.onload = layoutMedia;
    img.onclick = function () { callNative('clickimg', i); };
    img.oncontextmenu = function () {
      callNative('downLoadPic', p.imageUrl, function (path) { toast('图片已保存：' + path); });
      return false;
    };
    $('pics').appendChild(img);
    if (p.summary) { var c = document.createElement('div'); c.className = 'cap'; c.textContent = p.summary; $('pics').appendChild(c); }
  });
  $('media').innerHTML = '';
  addMedia(n.videos, 'addVideoNative');
  addMedia(n.audios, 'addAudioNative', 48);
  layoutMedia();
};
handlers.hideUi = function () { $('head').style.display = 'none'; layoutMedia(); };
handlers.hideColumn = function () { $('column').style.display = 'none'; layoutMedia(); };

$('sub').onclick = function () { callNative('subscribe', null, function (v) { subscribed = v == '1'; showSub(); }); };
$('colname').onclick = function () { callNative('goSub'); };
window.onresize = layoutMedia;
callNative('_dsb.dsinit');
